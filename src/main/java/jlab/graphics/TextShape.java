package jlab.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

/**
 * A Label that can also display a line of text, centered within its bounds.
 */
public abstract class TextShape extends Label implements Cloneable,Positionable{
    /*---------------------------------- INSTANCE VARIABLES ---------*/
    protected String text;
    protected Font font;
    protected Color color;

    /********************************* OVERLOADED LABEL METHODS *********************************/
    public Object clone() {
        return super.clone();
    }

    public void setNumber ( long n ) {
        // Replaces the text with the decimal digits. The current font stays if one is set.
        setText(Long.toString(n));
    }


    /**
     * Sets a new number as the text.
     * @param n the new number
     */
    public void setDecimal( double n ) {
        setText(Double.toString(n));
    }

    public void setText(String text) {
        // The first text gets size 20. Later calls pass 0, which keeps the current font.
        if (font == null) setTextSize(text, 20);
        else setTextSize(text, 0);
    }

    public void setTextSize(String text, double fontSize) {
        setTextSizeColor(text, fontSize, Color.BLACK);
    }

    public void setTextSizeColor(String text, double fontSize, Color color) {
        setTextFont(text, "Tahoma", Font.PLAIN, fontSize, color);
    }

    /*
     * A font size of zero or less keeps the current font
     */
    public void setTextFont(String text, String fontName, int fontStyle, double fontSize, Color color) {
        this.text = text;
        this.color = color;
        // Rounds to the nearest whole point, so 14.5 becomes 15. A size of zero or less leaves
        // font unchanged.
        if (fontSize > 0) font = new Font(fontName, fontStyle, (int) (fontSize + 0.5));
        requestRepaint();
    }

    public void setFontSpec(String fontName, int fontStyle, double fontSize) {
        setFont(new Font(fontName, fontStyle, (int) (fontSize + 0.5)));
    }

    public void setFont(Font font) {
        this.font = font;
        requestRepaint();
    }

    public void setTextColor(Color color) {
        // Keeps the fill and border colors and replaces only the text color.
        setColors(fillColor, strokeColor, color);
    }

    public void setColors(Color fillColor, Color borderColor, Color color) {
        this.strokeColor = borderColor;
        this.fillColor = fillColor;
        this.color = color;
        requestRepaint();
    }

    /**
     * compute the text height in font style
     */
    protected double getTextHeight() {
        return measureText().getHeight();
    }

    /**
     * compute the text width in font style
     */
    protected double getTextWidth() {
        return measureText().getWidth();
    }

    /**
     * measure the box of text using the current font
     *
     * @return Rectangle2D
     */
    protected Rectangle2D measureText() {
        // Needs a non-null font. font stays null until a size above zero or setFont supplies one.
        RectangularShape bnds = font.getStringBounds(text, new FontRenderContext(null, false, false));
        // Height is 85% of the ascent (the negated top y): a top of -20 gives 17. The box always
        // starts at 0,0.
        return new Rectangle2D.Double(0, 0, bnds.getWidth(), -bnds.getY() * 0.85);
    }

    public synchronized void draw(Graphics2D g) {
        // The shape is drawn first so the text lands on top of it.
        super.draw(g);
        if (text == null) return;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        // The transform is saved and restored so this label's matrix does not carry into later
        // drawing.
        AffineTransform oldT = g.getTransform();
        g.transform(transform);
        if (color == null) g.setColor(Color.BLACK);

        g.setFont(font);
        g.setColor(color);
	// center the text within the bounds
        Rectangle2D b = getBounds();
        // Centers the text horizontally. The baseline goes half the text height below the middle:
        // bounds y 0, height 100 and text height 20 give 60.
        g.drawString(text, (float) (b.getX() + ((b.getWidth() - getTextWidth()) / 2)),
                (float) (b.getY()+ ((b.getHeight() + getTextHeight()) / 2)));

        g.setTransform(oldT);
    }




    /********************************** OTHER METHODS ****************************************/

    /*
     * A protected constructor for subclasses
     */
    protected TextShape() { }

}
