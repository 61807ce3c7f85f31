/*
 * A Clock with a small orange-hubbed Pendulum added at its position. Each tick turns the pendulum
 * by -6 degrees about center before the clock's own tick.
 */
package jlab.graphics;

import java.awt.Color;

class ClockWeight extends Clock {
	private Pendulum pendulum = new Pendulum( Pendulum.DIR_LEFT );


		public ClockWeight(double radius) {
			super(radius);
                  	pendulum.colorHub(Color.ORANGE);
			pendulum.setScale(0.6,0.6);	
			addAt(pendulum, super.getPosition( ) );
			
		}

	public void tick() {
	    pendulum.rotateAbout(-6.0,center);
	    super.tick();
        }

}
