/*
 * Draws an elliptical arc as a Label whose shape is an Arc2D.Double. The public constructors chain
 * down to the eight-argument one, filling in an origin of 0,0, the OPEN arc type and a null fill
 * color as needed. Each setter changes one arc property in place and then requests a repaint.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.geom.Arc2D;

public class ArcShape extends Label implements Cloneable, Positionable {

    /*
     * A protected constructor for subclasses
     */
    protected ArcShape( ) { }


    public ArcShape(double w, double h, double angleStart, double angleExtent) {
        this(w, h, angleStart, angleExtent, null);
    }

    public ArcShape(double w, double h, double angleStart, double angleExtent, Color fillColor) {
        this(w, h, angleStart, angleExtent, Arc2D.OPEN, fillColor);
    }

    public ArcShape(double w, double h, double angleStart, double angleExtent, int arcType, Color fillColor) {
        this(0, 0, w, h, angleStart, angleExtent, arcType, fillColor);
    }

    /**
     * Angles are in degrees, so a start of 25 with an extent of 130 ends the arc at 155.
     */
    public ArcShape(double x, double y, double w, double h, double angleStart, double angleExtent, int arcType, Color fillColor) {
        shape = new Arc2D.Double(x, y, w, h, angleStart, angleExtent, arcType);
        setColors(fillColor, Color.BLACK);
    }

    /********************************* OVERLOADED LABEL METHODS *********************************/
    public Object clone() {
        return super.clone();
    }

    /********************************* OTHER PUBLIC METHODS ****************************************/
    public void setAngleStart2(double angleStart) { ((Arc2D) shape).setAngleStart(angleStart); requestRepaint(); }
    /**
     * These setters cast shape to Arc2D, so a subclass built with the protected constructor must
     * store an Arc2D in shape before calling them.
     */
    public void setAngleExtent2(double angleExtent) { ((Arc2D) shape).setAngleExtent(angleExtent); requestRepaint(); }
    /**
     * Arc2D accepts only OPEN, CHORD or PIE here and throws IllegalArgumentException for any other
     * value.
     */
    public void setArcType2(int arcType) { ((Arc2D) shape).setArcType(arcType); requestRepaint(); }

 }
