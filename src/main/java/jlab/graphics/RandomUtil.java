/*
 * Static helpers for random values and pauses. The private constructor blocks instantiation.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.geom.AffineTransform;

public final class RandomUtil {
	static final AffineTransform IDENTITY = new AffineTransform();
	
	private RandomUtil( ) {}		

	public static int randomInt(int s) { // return int
	   // For a positive s the result is between 0 and s-1, so randomInt(256) gives a valid color
	   // channel from 0 to 255.
	   return (int) (Math.random() * s);
	}

	public static double randomDouble(double s) { // return Double
	   return (Math.random() * s );
	}

	public static Color randomColor( ) { // return Color
	       return new Color(randomInt(256), randomInt(256), randomInt(256)); 
	}

	public static void sleep(long time) {
     		try {
        		// An interrupt ends the pause early and is swallowed.
        		Thread.sleep(time);
     		} catch(InterruptedException ex) {
     		}
	}
}
