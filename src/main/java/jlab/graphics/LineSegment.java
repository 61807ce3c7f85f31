package jlab.graphics;

import java.awt.Color;
import java.awt.geom.Line2D;

public class LineSegment extends Label implements Cloneable, Positionable {




    /**
     * Creates a line segment with undefined geometry.
     */

    protected LineSegment() {
        super();
    }

    /**
     * @param p1 start point
     * @param p2 end point
     */
    public LineSegment(Point2 p1, Point2 p2) {
        this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Constructs a black LineSegment with (x1, y1) as start
     * point and (x2, y2) as end point.
     *
     * @param x1 x-coordinate of origin
     * @param y1 y-coordinate of origin
     * @param x2 x-coordinate of endpoint
     * @param y2 y-coordinate of endpoint
     */
    public LineSegment(double x1, double y1, double x2, double y2) {
        this(x1, y1, x2, y2, Color.BLACK);
    }

    /**
     * Creates a line.
     */

    public LineSegment(double x1, double y1,
                       double x2, double y2,
                       Color color) {
        super();
        shape = new Line2D.Double(x1, y1, x2, y2);
        // Outline only: no fill, and the stroke uses the given color.
        setColors(null, color);
    }


    public double getX1() {
        // Ends come from the transformed bounds, so after a rotation they are corners of the
        // bounding box.
        return copy().getX();
    }


    public double getY1() {
        return copy().getY();
    }

    public double getX2() {
        Label tempBox = copy();
        // getAngle gives the bounds width here, so X2 is the left edge plus the width.
        return tempBox.getX() + tempBox.getAngle();
    }


    public double getY2() {
        Label tempBox = copy();
        return tempBox.getY() + tempBox.getSize();
    }


    public static void main(String[] argh) {
        GameWindow gc = new GameWindow(100, 100, 200, 200, "DRectangle");
        Label line = new LineSegment(100, 100, 50, 50);

        gc.attachItem(line);

        for (int i = 0; i < 50; i++) {
            // Turns 3 degrees about its own center 50 times, 150 degrees in all.
            line.rotateAbout(3, line.getPosition());
            RandomUtil.sleep(50L);
        }


    }
}
