/*
 * Draws 60 random white stars on a black window, then a sun at the center and four bodies set
 * along its horizontal line. Every 100 ms, onRefresh turns each body about the window center by
 * its own angle and then repaints once.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.Container;

class SolarGame extends GameWindow {
  private Point2 center;
  private CircleShape sun, planet, moon, satellite, comet;

  public SolarGame(int maxX, int maxY) {
    super(100, 100, maxX, maxY, "Jlab : Solar");
    init();
  }

  public SolarGame(int maxX, int maxY, Container pane) {
    super(maxX, maxY, pane);
    init();
  }

  /**
   * Create the game
   */
  private void init() {
    double width = getWidth2();
    double height = getHeight2();
    setBackground2(Color.BLACK);
    refreshAll();
    for (int i = 0; i < 60; i++) {
      Positionable star =
          new CircleShape(RandomUtil.randomInt(2) + 1, Color.WHITE);
      addItemAtXY(star, RandomUtil.randomDouble(width),
              RandomUtil.randomDouble(height));
    }
    // Automatic repainting is off, so the several moves in onRefresh are shown as one frame by the
    // single repaint at its end.
    setAutoRepaint(false);
    // Every orbit in onRefresh turns about this point, so it is read once here.
    center = getCenter();

    sun = new CircleShape(width * 0.1, Color.YELLOW);
    sun.setTextSize("SUN", 14);
    addItemAtPoint(sun, center);

    planet = new CircleShape(width * 0.02, Color.MAGENTA);
    addItemAt(planet, width * 0.3, center.getY());

    moon = new CircleShape(planet.getRadius() * 2, Color.GREEN);
    addItemAt(moon, width * 0.2, center.getY());

    satellite = new CircleShape(moon.getRadius(), Color.BLUE);
    addItemAt(satellite, width * 0.1, center.getY());

    comet = new CircleShape(satellite.getRadius() * 0.5, Color.ORANGE);
    // The comet's x is taken from the satellite's x minus the comet's own getAngle value, which
    // sets it just beside the satellite.
    addItemAt(comet, (satellite.getX() - comet.getAngle()),
          (center.getY()));
    setRefreshInterval(100);
  }

  /**
   * Update the positions each frame
   */
  public void onRefresh() {
    sun.rotateAbout(5, center);
    satellite.setAngle(5);
    satellite.rotateAbout(2, center);
    // The comet first circles the satellite's current position and is then carried around the
    // center along with it.
    comet.rotateAbout(10, satellite.getPosition());
    comet.rotateAbout(2, center);
    planet.rotateAbout(5, center);
    moon.rotateAbout(-2, center);
    repaint();
  }
}
