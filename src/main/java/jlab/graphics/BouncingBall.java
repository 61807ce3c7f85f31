/*
 * Moves a circle of random size and color by a fixed velocity on each step. When a move would
 * carry it past an edge of its panel's bounds, the circle is clamped to that edge and the velocity
 * component for that axis is reversed.
 */
package jlab.graphics;

import java.awt.geom.RectangularShape;

/**
 * BouncingBall is a simple Ball that bounces around in a World using the CircleShape class.
 */
class BouncingBall extends CircleShape {
  protected double dx, dy;

  public BouncingBall() {
    this(0, 0);
  }

  public BouncingBall(double x1, double y1) {
    super(x1, y1, RandomUtil.randomInt(10) + 5,null);
    setColors(RandomUtil.randomColor(), null);
    // Each velocity component is a size from 1 to 5 with a random sign, so it is never zero; for
    // example, randomInt(2)==1 and randomInt(5)==2 give -3.
    dx = ((RandomUtil.randomInt(2) == 1 ? -1 : 1) *
          (RandomUtil.randomInt(5) + 1));
    dy = ((RandomUtil.randomInt(2) == 1 ? -1 : 1) *
          (RandomUtil.randomInt(5) + 1));
  }

  public void step() {
        if (panel != null) {
            RectangularShape box = panel.getBounds();
            double x1 = getX() + dx;
            double y1 = getY() + dy;
            double s2 = getRadius() * 2;
            // The diameter is added so that the far side of the circle stays inside. The position
            // is clamped before the velocity is flipped, so the next step moves the circle back
            // in.
            if (x1 + s2 >= box.getWidth()) {
                x1 = box.getWidth() - s2;
                dx = -dx;
            }
            if (x1 <= 0) {
                x1 = 0;
                dx = -dx;
            }
            if (y1 + s2 >= box.getHeight()) {
                y1 = box.getHeight() - s2;
                dy = -dy;
            }
            if (y1 <= 0) {
                y1 = 0;
                dy = -dy;
            }

            setSize(x1, y1);
        }
    }
}
