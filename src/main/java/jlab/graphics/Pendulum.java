/*
 * Assembles a pendulum figure as a ShapeGroup from two dots, a hub circle, a black chord arc for
 * the arm, two short line segments and a lower arc. Children draw in the order they are added, so
 * later ones cover earlier ones. A mouse press recolors the dots and arm with a random color.
 * setDirection moves the lower arc's start angle between 180 and 0 while keeping its 180-degree
 * extent.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;

public class Pendulum extends ShapeGroup implements Positionable, MouseHandler {      
	// Orientation of the lower arc
        public static final int DIR_LEFT = 0,
	                       DIR_RIGHT = 1;

	private Positionable hub, leftDot,rightDot, arm;
        private ArcShape arc;
 
        private int direction;
 
        public Pendulum(int dir) {
            leftDot = new CircleShape(8, Color.BLACK);
            rightDot = new CircleShape(8, Color.BLACK);
	    addAt(leftDot,8,8);
	    addAt(rightDot,51,8);

            hub = new CircleShape(20);
	    hub.setColors(Color.PINK,Color.DARK_GRAY);
	    addAt(hub,30,20);

	    arm = new ArcShape(40,40,25,130,Arc2D.CHORD, Color.BLACK);
	    arm.setSize(12,0);
	    add(arm);
	    add(new LineSegment(16.0,22.0,22.0,22.0));
	    add(new LineSegment(38.0,22.0,44.0,22.0));

            // With DIR_LEFT the arc spans 180 to 360 degrees, the lower half of its box. Any other
            // value gives 0 to 180, the upper half.
            if (dir == DIR_LEFT) {
                arc = new ArcShape(15, 12, 180, 180);
	    } else {
                arc = new ArcShape(15, 12, 0, 180);
            }

	    addAt(arc,29,31);
	    direction = dir;

        }
 
        public void recolor(Color c) {

            leftDot.setColor(c);
            rightDot.setColor(c);
	    arm.setColors(c, Color.BLACK);
        }
	
	public void colorHub(Color c) {
            hub.setColors(c, Color.DARK_GRAY);
        }

 
        public void setDirection(int newDirection) {
            if (newDirection == DIR_LEFT) {
                arc.setAngleStart2(180);
	    } else {
                arc.setAngleStart2(0);
            }
       
            direction = newDirection;
        }
 
        public int getDirection( ) {
            return direction;
        }

        public void handleMouse( MouseEvent evt ) {
	    recolor(RandomUtil.randomColor());
}

  }
