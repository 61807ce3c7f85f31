/*
 * Combines shapes with Java2D Area operations on an Area that starts empty in the protected
 * constructor. Each operation takes a TextShape. A ShapeGroup is opened up, and each child is
 * converted with its own transform and applied in list order; the group's own transform is not
 * applied. Any other shape is converted with its transform and applied once. Because the area
 * starts empty, a first union seeds it, while subtract, intersect or exclusive or on the empty
 * area leave it empty.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.geom.Area;
import java.util.Iterator;

/**
 * A shape built from other shapes by area operations (union, subtraction,
 * intersection and exclusive or).
 */
public class AreaShape extends TextShape implements Cloneable, Positionable {
    /********************************* OVERLOADED LABEL METHODS *********************************/
    public Object clone() {
        return super.clone();
    }

    public void union(TextShape p) {
	if (p instanceof ShapeGroup) {
        	// Every child must be a Label, since areaOf casts it.
        	Iterator it = ((ShapeGroup)p).children.iterator(); 
		while (it.hasNext()) {
	            ((Area)shape).add(areaOf(it));
		} 
	} else   ((Area)shape).add(toArea(p));
    }

    public void subtract2(TextShape p) {
	if (p instanceof ShapeGroup) {
        	Iterator it = ((ShapeGroup)p).children.iterator(); 
		while (it.hasNext()) {
	            ((Area)shape).subtract(areaOf(it));
		}
	} else ((Area)shape).subtract(toArea(p));
    }

    public void intersect2(TextShape p) {
	if (p instanceof ShapeGroup) {
        	Iterator it = ((ShapeGroup)p).children.iterator(); 
		while (it.hasNext()) {
	            ((Area)shape).intersect(areaOf(it));
		}
	} else ((Area)shape).intersect(toArea(p));
    }

    public void exclusiveOr2(TextShape p) {
	if (p instanceof ShapeGroup) {
        	Iterator it = ((ShapeGroup)p).children.iterator(); 
		while (it.hasNext()) {
	            ((Area)shape).exclusiveOr(areaOf(it));
		}
	} else ((Area)shape).exclusiveOr(toArea(p));
    }

    public Area areaOf(Iterator it) {
	  // Advances the shared iterator, so each call consumes exactly one child.
	  return toArea((Label)it.next()); 
    }

    /*
     * The label's shape as an area, transformed by the label's matrix
     */
    public Area toArea(Label l) {
	// The transformed area is a new Area, so the label passed in is left unchanged.
	return new Area(l.shape).createTransformedArea(l.transform);
    }

    public static void runDemo(String[] args) {
        GameWindow win = new GameWindow(100, 100, 400, 400, "DArea");
        AreaShape la = new AreaShape(Color.PINK);
	la.union(new Box(10.0, 60.0));
	la.union(new CircleShape(20));
	CircleShape hole = new CircleShape(10); hole.setPositionXY(10, 10);
	la.subtract2(hole);
	la.setSize(200, 200);
        win.attachItem(la);
        la.setScale(4, 4);

        // Every tenth step sets the text and every twentieth clears it. For example, HELLO shows
        // from step 10 to 19, is cleared at 20, and shows again from 30 to 39.
        for (int i = 1; i < 200; i++) {
            la.rotateAbout(2, win.getCenter());
	     if (i % 10 == 0) la.setTextSizeColor("HELLO", 30, Color.GRAY);
	     if (i % 20 == 0) la.setText(null);
        RandomUtil.sleep(100);
        }
    }

    /*####################################################################################################################################################################*/

    /*
     * A protected constructor that starts with an empty area
     */
    protected  AreaShape(Color fillColor) { 
	  setColors(fillColor, Color.BLACK);
          shape = new Area();
    }

}
