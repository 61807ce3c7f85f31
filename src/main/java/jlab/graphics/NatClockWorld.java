package jlab.graphics;

import java.awt.Container;

class NatClockWorld extends GameWindow {

        /**
           @param gameWidth the width of the game window
           @param gameHeight the height of the game window

         */

        public NatClockWorld( int gameWidth, int gameHeight) {
			super(100, 100, gameWidth, gameHeight, "JLab : Nat-Clock");
			addClockHand();
        }




	/**
	      * Constructs the clock world with the
	      * specified gameWidth and gameHeight, added to Container con
	      *
	     * @param gameWidth the width of the game window
	     * @param gameHeight the height of the game window
	     * @param con the container holding the game
	     */

	public NatClockWorld( int gameWidth, int gameHeight, Container con) {
			super(gameWidth, gameHeight, con);
			addClockHand();
       	}	



	public void addClockHand() {
		// The clock radius is a third of the world width; a 200 wide world gives about 66.7.
		Clock c = new ClockWeight(getWidth2()/3.0);
		addItemAtPoint(c,getCenter());
	}

	
}
