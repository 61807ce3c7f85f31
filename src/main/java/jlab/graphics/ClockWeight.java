package jlab.graphics;

import java.awt.Color;

class ClockWeight extends Clock {
	private Pendulum hand = new Pendulum( Pendulum.DIR_LEFT );


		public ClockWeight(double radius) {
			super(radius);
                  	hand.colorHub(Color.ORANGE);
			hand.setScale(0.6,0.6);	
			addAt(hand, super.getPosition( ) );
			
		}

	/**
	 * Each tick turns the pendulum by -6 degrees about the clock center before running the clock's
	 * own tick.
	 */
	public void tick() {
	    hand.rotateAbout(-6.0,center);
	    super.tick();
        }

}
