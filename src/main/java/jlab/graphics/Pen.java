package jlab.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Pen is a class that lets you draw lines to various points.
 */
public class Pen extends Point2 implements Cloneable, Positionable {
  public Object clone() {
    return super.clone();
  }

    public void lineTo(double x, double y) {
        // The line is drawn at once on the world's graphics, not kept as a shape. A pen not yet
        // placed in a world only moves.
        if (panel != null) {
            Graphics g = panel.getGraphics();
            if (strokeColor != null) {
                g.setColor(strokeColor);
            }
            g.drawLine((int)getX(),(int)getY(),(int)x,(int)y);
        }
        // Moving the pen to the end point means the next lineTo starts where this one stopped.
        setSize(x, y);
        if ((panel != null) && panel.isAutoRepaint()) {
            panel.repaint();
        }
    }

    /**
     * lineToPoint a new location.
     *
     * @param point Point2  new location
     */
    public void lineToPoint(Point2 point) {
        lineTo(point.getX(), point.getY());
    }

    /**
     * lineBy a specific amount in the x and y direction.
     *
     * @param dx double
     * @param dy double
     */
    public void lineBy(double dx, double dy) {
       // Relative move: from (10, 10), lineBy(5, -3) draws to (15, 7).
       lineTo(getX() + dx, getY() + dy);
    }

    public void paint(Graphics g) {
        draw((Graphics2D) g);
    }

    /**
     * Build a default Pen at the origin.
     */
    protected Pen() {
        // Protected, so only subclasses can build a pen at the origin.
        super();
    }
  /**
   * Create a Pen at the specified location.
   *
   * @param point Point2
   */
  public Pen(Point2 point) {
    this(point.getX(), point.getY());
  }

  /**
   * Create a Pen at a particular location.
   *
   * @param x     double
   * @param y     double
   */
  public Pen(double x, double y) {
    /**
     * Delegate to the 3 argument constructor with default colors
     */
    this(x, y, Color.BLACK);
  }

  /**
   * Constructs a Pen at the given position with the given color.
   */
  public Pen(double x, double y, Color color) {
    super(x, y, color);
  }
}
