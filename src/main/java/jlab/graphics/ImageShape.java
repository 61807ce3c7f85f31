package jlab.graphics;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A box that draws an image loaded by name through its window.
 */
public class ImageShape extends Box implements Positionable {

    /*-------------------------------- INSTANCE VARIABLES ---------*/
    protected String imageName;
    protected Image image;

    /********************************* OVERLOADED MOBJECT METHODS *******************************/
    /*
     * Sizes the box to the image before copying
     */
    public Box copy() {
        // The image is loaded on the first copy or draw, and only once the shape has a window.
        if (image == null && panel != null) {
            image = panel.loadImage(imageName);
        }
        // Without an image the bounds are reset. Otherwise width and height become the image's
        // pixel size, keeping x and y.
        if (image == null) resetTransform();
        else {
            Rectangle2D temp = shape.getBounds2D();
            ((Rectangle2D) shape).setRect(temp.getX(), temp.getY(), image.getWidth(null), image.getHeight(null));
        }
        return super.copy();
    }

    /********************************* OVERLOADED LABEL METHODS *********************************/

    public synchronized void draw(Graphics2D g) {
            if (image == null && panel != null) {
                    image = panel.loadImage(imageName);
            }

            AffineTransform oldTransform = g.getTransform();
            g.transform(transform);

            if (image != null) {
                    // Drawn at 0,0 in the shape's own coordinates; the matrix places it in the
                    // window.
                    g.drawImage(image, 0, 0,null);
            }
            // restoring the transform obtained before drawing
            g.setTransform(oldTransform);
    }


    /*####################################################################################################################################################################*/

    /*
     * A protected constructor for subclasses
     */
    protected ImageShape() {
    }

    public ImageShape(String imageName) {
        this(0, 0, imageName);
    }

    public ImageShape(double x, double y, String imgName) {
        // Starts as a 100 by 100 box until copy resizes it to a loaded image.
        super(x, y, 100, 100, null);
        imageName = imgName;
    }

}
