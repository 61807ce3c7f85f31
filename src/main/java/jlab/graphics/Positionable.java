/*
 * The contract for every item that a GameWindow or ShapeGroup positions, transforms, colors and
 * draws. ShapeGroup calls onAdded on a child when the group already has a window, and calls draw
 * on each child with the group's transform applied to the Graphics2D.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Objects that can be positioned, transformed, colored and drawn in a game window.
 */

public interface Positionable {

	public double getX();														// Returns the x coordinate.
	public double getY();														// Returns the y coordinate.
	public double getAngle();
	public double getSize();
	/**
	 * Every implementer must be able to produce a Box copy.
	 */
	public abstract Box copy();
	public Point2 getPosition();
	public void setPosition(Point2 p);
	public Point2 getPath();
	public void setOrigin(Point2 p);
	public void setPositionXY(double dx, double dy);
	public void setCenter(Point2 p);
	public abstract void setSize(double x, double y);
	public abstract void setScale(double sx, double sy);
	public abstract void scaleAbout(double sx, double sy,Point2 pt);
	public abstract void setBounds(double sx,double sy,double xc, double yc);
	public void setAngle(double degreeAngle);
	public void rotateAbout(double degreeAngle,Point2 pt);
	/**
	 * In the demos, rotateAt takes world coordinates, such as 200,200, rather than a Point2.
	 */
	public void rotateAt(double degreeAngle, double x, double y);
	public void setColor(Color c);
	public void setColors(Color c1, Color c2);
	public void draw(Graphics2D g);
	public void onAdded(GameWindow w);
	public void setVisible(boolean b);
}
