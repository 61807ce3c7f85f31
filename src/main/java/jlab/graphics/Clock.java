package jlab.graphics;

import java.awt.Color;

/**
 * Extends from the Dial thing.  Just need to add hands to it.
 */

class Clock extends Dial {
  private Box hourHand, minuteHand, secondHand;
  protected Point2 center;

  public Clock(double radius) {
    // The centre sits one radius in from each edge, so the face fits in a 2r by 2r square.
    center = new Point2(radius, radius);
    addAt(new CircleShape(radius, Color.PINK), center);
    addAt(new CircleShape(6, Color.BLACK), center);
    double x1 = center.getX();
    double y1 = center.getY();
    secondHand = new Box(1, radius * 0.9, Color.BLACK);
    minuteHand = new Box(2, radius * 0.8, Color.BLACK);
    hourHand = new Box(4, radius * 0.5, Color.BLACK);
    // Each hand is shifted back by about half its width so that it turns about the centre.
    secondHand.setSize(x1 - 1, y1 - 1);
    minuteHand.setSize(x1 - 2, y1 - 2);
    hourHand.setSize(x1 - 2, y1 - 2);
    // Hands move 6 degrees per second or minute and 30 per hour; at 3:15:30 the minute hand gets
    // 180 + 15.5 * 6 = 273 degrees.
    secondHand.rotateAbout(180 + seconds * 6, center);
    minuteHand.rotateAbout(180.0 + (minutes + seconds / 60.0) * 6.0, center);
    hourHand.rotateAbout(180.0 + (hours + minutes / 60.0) * 30.0, center);
    add(secondHand);
    add(minuteHand);
    add(hourHand);
  }

  public void tick() {
    // Could match time by rotating to absolute position.
    // Each hand is turned by its share of one second.
    secondHand.rotateAbout(6, center);
    // 6 degrees per minute spread over 60 seconds is 0.1 degrees per second.
    minuteHand.rotateAbout(0.1, center);
    // 30 degrees per hour spread over 3600 seconds is 1/120 degree per second.
    hourHand.rotateAbout(1 / 120D, center);
    super.tick();
  }
}
