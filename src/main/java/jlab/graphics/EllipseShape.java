/*
 * Draws an ellipse as a TextShape whose shape is an Ellipse2D.Double framed at x0,y0 with size w
 * by h. The shorter constructors default the corner to 0,0 and the fill to null, with black as the
 * second color.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.geom.Ellipse2D;

public class EllipseShape extends TextShape implements Cloneable, Positionable {
    /*
     * A protected constructor for subclasses
     */
    protected EllipseShape( ) {

    }

    public EllipseShape(double w, double h) {
        this(w, h, null);
    }

    public EllipseShape(double w, double h, Color fillColor) {
        this(0, 0, w, h, fillColor);
    }

    public EllipseShape(double x0, double y0, double w, double h, Color fillColor) {
        shape = new Ellipse2D.Double(x0, y0, w, h);
        setColors(fillColor, Color.BLACK);
    }

    /********************************* OVERLOADED LABEL METHODS *********************************/
    public Object clone() {
        return super.clone();
    }

}
