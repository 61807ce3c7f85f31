package jlab.graphics;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * A group of child shapes drawn with a common transform and an optional clip.
 */
 
public class ShapeGroup extends TextShape implements Cloneable,Positionable {
    /*---------------------------------- INSTANCE VARIABLES ---------*/

	protected ArrayList children = null;
	/**
	 * The clip shape is in the group's own coordinates, because it is applied after the group's
	 * matrix.
	 */
	protected TextShape clip = null;

    /********************************* OVERLOADED LABEL METHODS *********************************/

    public Object clone() {
        	ShapeGroup r1;
        	r1 = (ShapeGroup) super.clone();
		// Shallow copy: the clone gets its own list but shares the child objects, so an edit to a
		// child shows in both groups.
		if (children != null) r1.children = (ArrayList)children.clone();
		return r1;
    }


   /*---------------------------------- OBJECT MANAGEMENT  ---------*/


    public synchronized void addAt(Positionable p1, double xx, double yy) {
	addAt(p1,new Point2(xx,yy));
    }

    public synchronized void addAt(Positionable p1, Point2 pt) {
	// The position is set before add, so the child is already placed when onAdded runs.
	p1.setPosition(pt);
	add(p1);
    }
    
    public synchronized void add(Positionable p1) {
        // The list is created on first add, so children may be null and every reader checks for
        // that.
        if (children == null) children = new ArrayList();
	children.add(p1);
	// Children added before the group has a window are notified later, when the group's onAdded
	// runs.
	if (panel != null) p1.onAdded(panel);		// notify the child that it has been attached
    }

    public synchronized void remove(Positionable p1) {
        // Does nothing if the child is absent, and sends no detach notice.
        if (children != null) children.remove(p1);
    }
    
    
     /********************************* OVERLOADED LABEL METHODS *********************************/


    /* 
     * True if the point, mapped back through this group's matrix, lies within any child
     */

    public boolean containsCoords(double x,double y) {
	Point2D.Double pt =  new Point2D.Double(x,y);
	Point2D pt2;
	try {
		// A matrix that cannot be inverted, such as a zero scale, counts as not containing the
		// point.
		pt2 = transform.inverseTransform(pt,null);
	} catch (Exception exc) {
		return false;
	}
	double xx = pt2.getX();
	double yy = pt2.getY();

        if (children != null) {
        		for (Iterator it = children.iterator();it.hasNext();) {
                    Object obj = it.next();
                    // Only Label children are hit-tested, using the point in group coordinates;
                    // other children never match.
                    if (obj instanceof Label) {
                        if (((Label) obj).containsCoords(xx, yy))
				return true;
                    }
                }
        }
        return false;
    }



    
    /* 
     * The union of the children's transformed bounds, mapped through this group's matrix
     * and intersected with the clip if there is one
     */
    protected synchronized Rectangle2D getTransformedBounds() {
	    Rectangle2D r1 = null;
	    if (children != null) {
		if (!children.isEmpty()) {
               	   
			for (Iterator it = children.iterator(); it.hasNext(); ) {
        	        	Object obj = it.next();
            		if (obj instanceof Label) {
                		// Each child's bounds are mapped through this group's matrix before they
                		// are joined.
                		r1 = unionBounds(r1, toBounds(((Label)obj).getTransformedBounds()));
            		}
       	    	   }
		   if (clip != null && r1 != null) { 
			r1 = r1.createIntersection(transformShape(clip.shape).getBounds2D());
		   }
       	    	return r1;
		}
	    }
	    return r1;
    }

 
    private Rectangle2D toBounds(Rectangle2D r) {
	return transformShape(r).getBounds2D();
    }

    /* 
     * The union of the children's transformed bounds, intersected with the clip if there is one
     */
    protected synchronized Rectangle2D getBounds() {
        Rectangle2D r1 = null;
        if (children != null) {
            if (!children.isEmpty()) {

                for (Iterator it = children.iterator(); it.hasNext(); ) {
                Object obj = it.next();
                if (obj instanceof Label) {
                    r1 = unionBounds(r1,(((Label)obj).getTransformedBounds()));
                }
                }
               if (clip != null && r1 != null) {
                        // Unlike getTransformedBounds, these bounds stay in group coordinates, so
                        // the clip is used untransformed.
                        r1 = r1.createIntersection(clip.shape.getBounds2D());
               }
               return r1;
            }
        }
        return r1;
    }

    
    /**
     * Grows r1 in place rather than copying it. If either side is null the other is returned as
     * is.
     */
    private static Rectangle2D unionBounds(Rectangle2D r1, Rectangle2D r2) {
		if (r1 == null) return r2;
		if (r2 == null) return r1;
    		r1.add(r2);
		return r1;
    }

    public void setClip(TextShape r) {
            clip = r;
    }

    public TextShape getClip() {
            return clip;
    }

    /*
     * Overridden so that the children are notified that they
     * have been attached
     */
    public synchronized void onAdded(GameWindow w) { 

	// The group is attached before its children, so each child is notified after the group.
	super.onAdded(w);
	if (children != null) {
       		for (ListIterator it = children.listIterator(); it.hasNext();)
			((Positionable)it.next()).onAdded(w);
		}
    }
 
    public synchronized void draw(Graphics2D g) {
      	if (children != null) {
	     	if (!children.isEmpty()) {
        	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            		antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF );

        	
		AffineTransform t = g.getTransform();
        	g.transform(transform);

		// apply clip if there is one, within any clip already set
		Shape outerClip = g.getClip();
		if (clip != null) g.clip(clip.shape); 
    	    	ArrayList c = (ArrayList)children.clone(); // clone the list to avoid concurrent modification
            	for (ListIterator it = c.listIterator(); it.hasNext();) {                      // of the list while drawing
			((Positionable)it.next()).draw(g);
		}
		// restore the clip that was set before
		if (clip != null) g.setClip(outerClip);
        	g.setTransform(t);
		}
	}
	// The group's own shape and text are drawn after the children, over them, with the original
	// transform.
	super.draw(g);
    }


   /*---------------------------------- OTHER METHODS ---------*/


	public void handleMouse( MouseEvent evt ){
	     if (children != null) {
        	     	if (!children.isEmpty()) {
			Point pt = evt.getPoint();

			// children may change during processing mouse events
			ArrayList c = (ArrayList)children.clone();
			// the topmost child under the point handles the event
            	    		for (ListIterator it = c.listIterator(c.size()); it.hasPrevious();) {
					Object obj = it.previous();
                      			if (obj instanceof MouseHandler && obj instanceof Label) {
						if (((Label)obj).contains(pt)) {
						    ((MouseHandler)obj).handleMouse(evt);
						    // Exactly one child at most handles each event. An event that misses
						    // every child is ignored.
						    return;
		     				}
					}
				}
		}
        }
    }


    public String toString() {    // Return object to a user-friendly string
         // Shows the group's shape followed by its child list.
         return new StringBuffer().append(shape).append(", list = ").append(children).toString(); 
    }

}
