package jlab.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;

/**
 * A box that takes its width and height from its measured text, not from the caller.
 */
public class AutoSizeText extends Box implements Positionable { 

	protected AutoSizeText() {
	}

	/**
	 * Construct a text from a long (default size=20,
	 * color=BLACK)
	 */
	public AutoSizeText(long n) {
		// Numbers are shown in their decimal string form, so 3.0 shows as "3.0".
		this(Long.toString(n));
	}

	/**
	 * Construct a text from a double (default
	 * size=20, color=BLACK)
	 */
	public AutoSizeText(double n) {
		this(Double.toString(n));
	}

	/**
	 * Construct a text with an initial String (default size=20,
	 * color=BLACK)
	 */
	public AutoSizeText(String text) {
		this(text, 20);
	}

	/**
	 * Construct a text with an initial String and a given font
	 * size, default color=BLACK
	 */
	public AutoSizeText(String text, double fontSize) {
		this(text, fontSize, Color.BLACK);
	}

	/**
	 * Construct a text with an initial String, a given size and
	 * given color
	 */
	public AutoSizeText(String text, double fontSize, Color textColor) {
		this(text, "Tahoma", Font.PLAIN, fontSize, textColor);
	}

	/**
	 * Construct a text with an initial String, font name, style, size and
	 * color
	 */
	public AutoSizeText(String text, String fontName, int fontStyle, double fontSize, Color textColor) {
		this(0, 0, text, fontName, fontStyle, fontSize, textColor);
	}

	/**
	 * Construct a text with given x, y, string, font and
	 * color
	 */
	public AutoSizeText(double x, double y, String text, String fontName, int fontStyle, double fontSize,
			Color textColor) {
		// The box starts at 0 by 0 with fill and border colors cleared, so only the text shows
		// until fitBounds sizes it.
		super(x, y, 0, 0, null); // make initial size 0 0
		setTextFont(text, fontName, fontStyle, fontSize, textColor);
		setColors(null, null);
        fitBounds();
	}




	/********************************* OVERLOADED LABEL METHODS *********************************/
	public Object clone() {
		return super.clone();
	}


        /**
         * fitBounds runs first so that requestRepaint shows the new size.
         */
        public void refresh() {
		   fitBounds();
                   requestRepaint();
        }

	/*
	 * Resize the box to the size of the text, keeping its origin
	 */
	public void fitBounds() {

	    // Keeps the current x and y and changes only width and height. Text and a font must
	    // already be set.
	    Rectangle2D temp = shape.getBounds2D();
	     ( (Rectangle2D)shape ).setRect(temp.getX(), temp.getY(), getTextWidth(), getTextHeight());
        }

 
	/*####################################################################################################################################################################*/

	/********************************* EMBEDED DEMO ***********************/

	public static void runDemo(String[] args) {
		GameWindow world = new GameWindow();
                Point2 center = world.getCenter();
                world.setAutoRepaint(false);
		world.addItem(world.getCenter());
                Label tt=new AutoSizeText("JOHN DOE", 24, Color.BLUE);
                world.addItemAtPoint(tt,world.getCenter());

				for (int i = 0; i < 30; i++) {
					tt.scaleAbout(1.05,1.05,center);
					tt.rotateAbout(3,center);
					world.repaint();
					RandomUtil.sleep(100);
				}
                world.addItem(tt.copy());
		world.repaint();	
	}

}
