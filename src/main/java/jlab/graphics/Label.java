package jlab.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for drawable items: a Shape in local coordinates plus an AffineTransform that maps it into
 * window coordinates. Bounds, position and hit tests all go through that transform.
 */
public abstract class Label implements Cloneable, Positionable, Steppable {

    protected Color strokeColor = Color.BLACK, fillColor;

    protected GameWindow panel;
    protected boolean antialias = true;
    protected Timer timer;
    /**
     * Used for containment tests
     */
    protected Shape shape;

    protected AffineTransform transform = new AffineTransform();


    protected Label() {


    }


    public Object clone() {
        try {
            Label cloned = (Label) super.clone();
            // Each clone gets its own transform, so moving a clone leaves the original in place.
            // The shape object is shared between them.
            cloned.transform = (AffineTransform) cloned.transform.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /**
     * Tests if a Point2 is inside this shape.
     *
     * @param p the Point2 to test
     * @return true if the Point2 is in the shape.
     */
    public boolean containsPoint(Point2 p) {
        return containsCoords(p.getX(), p.getY());
    }

    /**
     * Tests if a Point2D is inside this shape.
     *
     * @param pt the Point2D to test
     * @return true if the Point2D is in the shape
     */
    public boolean contains(Point2D pt) {
        return containsCoords(pt.getX(), pt.getY());
    }

    /**
     * Tests if the specified coordinates are inside this shape.
     *
     * @param x x coordinate
     * @param y y coordinate
     * @return true if the coordinate pair is in the shape
     */
    public boolean containsCoords(double x, double y) {
        Point2D.Double p = new Point2D.Double(x, y);
        Point2D local;
        try {
            // The window point is mapped back into the shape's local coordinates. A non-invertible
            // transform, such as a zero scale, makes every test miss.
            local = transform.inverseTransform(p, null);
        } catch (Exception e) {
            return false;
        }
        return shape != null && shape.contains(local.getX(), local.getY());
    }


    /**
     * Sets the fill color and removes the stroke color.
     * @param c the color
     */
    public void setColor(Color c) {
        setColors(c, null);
    }


    /**
     * Sets the colors used when drawing.
     */
    public void setColors(Color fill, Color stroke) {
        strokeColor = stroke;
        fillColor = fill;
        requestRepaint();
    }

    /**
     * Gets the x coordinate of the transformed bounds.
     *
     */
    public double getX() {
        // All position getters use the transformed bounds. After a rotation they describe the
        // axis-aligned box around the shape, not the shape's own edges.
        return getTransformedBounds().getX();
    }

    public double getY() {
        return getTransformedBounds().getY();
    }

    /**
     * Returns the width of the transformed bounds.
     */
    public double getAngle() {
        return getTransformedBounds().getWidth();
    }

    /**
     * Returns the height of the transformed bounds.
     */
    public double getSize() {
        return getTransformedBounds().getHeight();
    }

    /**
     * Gets a copy of the shape's transformed bounds.
     *
     */
    public Box copy() {
        return new Box(getTransformedBounds());
    }

    /**
     * Gets the bounds of the transform of the shape.
     *
     */
    protected Rectangle2D getTransformedBounds() {
        return transformShape(shape).getBounds2D();
    }

    protected Shape transformShape(Shape shape1) {
        return transform.createTransformedShape(shape1);
    }

    /**
     * Gets the bounds of the shape.
     *
     */
    protected Rectangle2D getBounds() {
        return shape.getBounds2D();
    }

    public Point2 getPosition() {
        Box temp = copy();
        // Position is the center of the transformed bounds, e.g. bounds at (10, 20) sized 40x30
        // give (30, 35).
        return new Point2(temp.getX() + temp.getAngle() / 2, temp.getY() + temp.getSize() / 2);
    }

    public void setPosition(Point2 position) {
        // Turns the requested center into the top-left corner of the bounds before moving.
        setSize(position.getX() - getAngle() / 2, position.getY() - getSize() / 2);
    }

    /**
     * Gets the point origin of the shape.
     *
     */
    public Point2 getPath() {
        Box temp = copy();
        return new Point2(temp.getX(), temp.getY());
    }

    public void setOrigin(Point2 origin) {
        setCenter(origin);
    }


    /**
     * Sets the point origin of the shape.
     *
     * @param center the new origin
     */

    public void setCenter(Point2 center) {
        setSize(center.getX(), center.getY());
    }


    /**
     * Moves the shape so that the top-left corner of its bounds is at (x, y).
     */
    public void setSize(double x, double y) {
        Box temp = copy();
        // Moves by the difference between the wanted and the current top-left corner of the
        // transformed bounds, so rotation and scale are kept.
        setPositionXY(x - temp.getX(), y - temp.getY());
    }

    /**
     * Moves the shape by the given offsets.
     *
     * @param dx difference in x
     * @param dy difference in y
     */

    public synchronized void setPositionXY(double dx, double dy) {
        double mat[] = new double[6];
        transform.getMatrix(mat);
        // Entries 4 and 5 of the flat matrix are the translation terms. Adding to them shifts the
        // item in window units, whatever its scale or rotation.
        mat[4] += dx;
        mat[5] += dy;
        transform.setTransform(mat[0], mat[1], mat[2], mat[3], mat[4], mat[5]);
        requestRepaint();
    }

    public void setTransform(double m00, double m10,
                             double m01, double m11,
                             double m02, double m12) {
        transform.setTransform(m00, m10, m01, m11, m02, m12);
        requestRepaint();
    }


    public void setScale(double sx, double sy) {
        scaleAbout(sx, sy, getPosition());
    }

    public void scaleAbout(double sx, double sy, Point2 pivot) {
        this.setBounds(sx, sy, pivot.getX(), pivot.getY());

    }

    public synchronized void setBounds(double sx, double sy, double xc, double yc) {
        Point2D pivot = new Point2D.Double(xc, yc);

        try {
            // The pivot comes in window coordinates, but translate and scale act in local
            // coordinates, so it is mapped back first. If the transform cannot be inverted, the
            // pivot is used unchanged.
            final AffineTransform inverse = transform.createInverse();
            pivot = inverse.transform(pivot, null);
        } catch (Exception e) {

        }

        xc = pivot.getX();
        yc = pivot.getY();

        // Translate, scale, translate back, so the pivot point stays where it is.
        transform.translate(xc, yc);
        transform.scale(sx, sy);
        transform.translate(-xc, -yc);

        requestRepaint();
    }

    public void setAngle(double angle) {
        rotateAbout(angle, getPosition());
    }


    public void rotateAbout(double angle, Point2 pivot) {
        rotateAt(angle, pivot.getX(), pivot.getY());
    }

    public synchronized void rotateAt(double angle, double xc, double yc) {
        Point2D pivot = new Point2D.Double(xc, yc);

        try {
            // Same mapping of the window pivot into local coordinates as in setBounds.
            final AffineTransform inverse = transform.createInverse();
            pivot = inverse.transform(pivot, null);
        } catch (Exception e) {

        }

        // The angle is in degrees. With y pointing down on screen, positive angles turn clockwise.
        transform.rotate(Math.toRadians(angle), pivot.getX(), pivot.getY());

        requestRepaint();
    }

    public void resetTransform() {
        transform.setToIdentity();
        requestRepaint();
    }

    public synchronized void onAdded(GameWindow panel) {
        this.panel = panel;
    }


    public synchronized void setVisible(boolean onOff) {
        antialias = onOff;
    }

    protected void requestRepaint() {
        // Repaints only when attached to a window with auto repaint on. Otherwise the change shows
        // on the next repaint.
        if (panel != null && panel.isAutoRepaint()) {
            panel.repaint();
        }
    }

    public synchronized void draw(Graphics2D g2d) {
        if (shape == null) {
            return;
        }
        // The antialiasing hint stays set on the shared Graphics after this call returns.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);


        AffineTransform old = g2d.getTransform();

        // Concatenates onto whatever transform g2d already has. The old one is restored at the
        // end.
        g2d.transform(transform);

        if (fillColor != null) {
            g2d.setColor(fillColor);
            g2d.fill(shape);
        }

        if (strokeColor != null) {
            if (strokeColor != fillColor) {
                g2d.setColor(strokeColor);
            }
            g2d.draw(shape);
        }

        g2d.setTransform(old);
    }

    protected void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }

    protected void invalidState() {
        throw new IllegalStateException();
    }



    /**
     * Each call cancels the previous timer. A positive delay starts a new java.util.Timer that
     * calls tick every delay ms, first after one delay, on that timer's daemon thread rather than
     * the AWT event thread, so a running timer does not keep the program alive. Zero or less only
     * stops it.
     */
    public void setTimerInterval(int delay) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (delay > 0) {
            timer = new Timer(true);
            timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    tick();
                }
            }, delay, delay);
        }
    }

    /**
     * Called each time this shape's timer fires.
     */
    public void tick() {

    }

    /**
     * Called on each refresh of the window this shape is attached to.
     */
    public void step() {

    }


}
