package jlab.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Point2 is a basic two dimensional (2D) point.  It inherits position information
 * from the LineSegment class and is useful as a basic point.  In addition it is the
 * parent class for more complex Shape objects.
 */
public class Point2 extends LineSegment implements Cloneable, Positionable {
    /**
     * Construct a default Point2 at the origin.
     */
    public Point2() {
        this(0, 0);
    }
    /**
     * Construct a copy of another Point2.
     */
    public Point2(Point2 other) {
    /**
     * Easiest way to create a copy is to pass arguments
     */
        this(other.getX(), other.getY());
    }

    /**
     * Create a Point2 at a particular location.
     *
     * @param x1     double
     * @param y1     double
     */
    public Point2(double x1, double y1) {
    /**
     * Delegate to the 3 argument constructor with default colors
     */
        this(x1, y1, Color.BLACK);
    }

    /**
     * Constructs a Point at the given position with the given color.
     */
    public Point2(double x1, double y1, Color color) {
        // Both ends of the segment start at the same place, so a point is a zero-length line that
        // keeps the LineSegment position logic.
        super(x1, y1, x1, y1, color);
    }

    public Object clone() {
        // Returns a copy of type Object; callers must cast it back to Point2.
        return super.clone();
    }

    /**
     * The point is drawn as a line with zero length
     */
    @Override
    public void draw(Graphics2D g) {
        g.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        // A null color leaves the current Graphics2D color in place, so the point takes whatever
        // color was drawn last.
        if (strokeColor != null) {
            g.setColor(strokeColor);
        }
        // The cast drops the fraction toward zero, so 3.9 and 3.1 both draw at pixel 3.
        int x1 = (int)getX();
        int y1 = (int)getY();
        g.drawLine(x1, y1, x1, y1);
    }

    // Static Factory Methods

    /**
     * Create a Point2 from a Box.
     */
    static public Point2 fromBox(Box box) {
        // Only the box's position is used; its size is ignored.
        return new Point2(box.getX(), box.getY());
    }

    /**
     * Create a Point2 with random position.
     *
     * @param maxX     double
     * @param maxY     double
     */
    static public Point2 randomPoint(double maxX, double maxY) {
        // Each axis is drawn on its own from RandomUtil.randomDouble, bounded by maxX and maxY.
        return new Point2(RandomUtil.randomDouble(maxX),RandomUtil.randomDouble(maxY));
    }
}
