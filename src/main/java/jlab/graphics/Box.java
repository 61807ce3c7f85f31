package jlab.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;

/**
 * A rectangle item. Its shape is a Rectangle2D in local coordinates, placed on screen by the
 * transform.
 */
public class Box extends TextShape implements Cloneable, Positionable {

    /**
     * Creates a Rectangle with undefined bounds.
     */
    protected Box() {


    }

    /**
     * Creates a Rectangle with the specified Rectangle2D bounds.
     *
     * @param bounds a rectangle representing the bounds of the Box
     */
    public Box(Rectangle2D bounds) {
        // Label.copy builds a Box from transformed bounds this way, giving a snapshot whose
        // getters read those bounds.
        this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), null);
    }

    /**
     * Creates a Rect with width and height as specified by the
     * parameters.
     *
     * @param w width of the rectangle
     * @param h height of the rectangle
     */
    public Box(double w, double h) {
        this(w, h, null);
    }

    /**
     * Creates a Box with width and height as specified by the
     * parameters.
     *
     * @param w      width of the rectangle
     * @param h      height of the rectangle
     * @param fillColor the fill color
     */
    public Box(double w, double h, Color fillColor) {
        this(0, 0, w, h, fillColor);

    }

    /**
     * Creates a Box with the specified upper-left corner and
     * the specified width and height.
     *
     * @param x        position of left edge
     * @param y        position of top edge
     * @param w        width of the rectangle
     * @param h        height of the rectangle
     * @param fillColor the fill color
     */
    public Box(double x, double y, double w, double h, Color fillColor) {
        super();
        shape = new Rectangle2D.Double(x, y, w, h);
        // The color argument is passed as the fill color and the outline is always black. A null
        // color leaves it unfilled.
        setColors(fillColor, Color.BLACK);
    }

    /**
     * Clones this rectangle.
     */
    public Object clone() {
        return super.clone();
    }

    /**
     * Returns a string representation of this object.
     *
     * @return the string representation of this object
     */
    public String toString() {
        // Shows the local shape first, then the transformed bounds.
        return "DRectangle>" + shape + "[tfBounds=" + getTransformedBounds() +
                "]";
    }

    public static void main(String[] argh) {
        GameWindow gc = new GameWindow(100, 100, 200, 200, "DRectangle");
        Point2 center = gc.getCenter();
        Box dr = new Box(50, 50);
        dr.setTextFont("ALEX", "Tahoma", Font.BOLD, 8.0, Color.RED);
        gc.addItemAtPoint(dr, center);

        // Scales 3x about its own center, so the 50x50 box shows as 150x150 in place.
        dr.setScale(3, 3);

        // Loops until the window is closed, which exits the JVM.
        while (true) {
            // The pivot is the window center, which is also the box's center, so it spins in place
            // by 3 degrees every 100 ms.
            dr.rotateAbout(3, center);
            RandomUtil.sleep(100L);
        }


    }

}
