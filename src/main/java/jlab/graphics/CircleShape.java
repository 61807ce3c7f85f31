/*
 * Draws a circle as an EllipseShape whose width and height are both twice the radius, with its
 * bounding box corner at x0,y0 (0,0 by default).
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.geom.Ellipse2D;

public class CircleShape extends EllipseShape implements Cloneable, Positionable {

    /*
     * A protected constructor for subclasses
     */
    protected CircleShape( ) {

    }

    public CircleShape(double radius) {
        this(radius, null);
    }

    public CircleShape(double radius, Color fillColor) {
        this(0, 0, radius, fillColor);
    }

    public CircleShape(double x0, double y0, double radius, Color fillColor) {
        // For example, a radius of 20 gives a 40 by 40 box.
        super(x0, y0, radius*2, radius*2, fillColor);
    }


    /********************************* OVERLOADED LABEL METHODS *********************************/
    public Object clone() {
        return super.clone();
    }


    /********************************* OTHER PUBLIC METHODS ****************************************/
    public double getRadius() {
	// Half the Ellipse2D width, read back from the stored shape.
	return ((Ellipse2D)shape).getWidth() / 2;
    }

  }
