package jlab.graphics;

import java.awt.Container;

class BallWorld extends GameWindow {

 /**
      * Constructs the ball world in its own window, with a random background
      * and the specified gameWidth and gameHeight
      *
     * @param gameWidth the width of the game window
     * @param gameHeight the height of the game window
     */

	public BallWorld( int gameWidth, int gameHeight) {
			// Opens its own window at 100,100. The background is chosen before setupWindow and
			// before the balls are added.
			super(100, 100, gameWidth, gameHeight, "Ball World");
      		setBackground(RandomUtil.randomColor()); 
      		setupWindow();
			populateBalls();

	}	


	/**
      * Constructs the ball world with a random background and the
      * specified gameWidth and gameHeight, added to Container con
      *
     * @param gameWidth the width of the game window
     * @param gameHeight the height of the game window
     * @param con the container holding the game
     */

	public BallWorld( int gameWidth, int gameHeight, Container con) {
			super(gameWidth, gameHeight, con);
      		setBackground(RandomUtil.randomColor()); 
      		setupWindow();
			populateBalls();

	}	
  /**
    * Adds 50 balls at random positions
    */

	public void populateBalls() {
			setAutoRepaint(false);
    		BouncingBall[] balls = new BouncingBall[50];
			for (int h = 0; h < balls.length; h++) {
    				// Each position is a whole number from 0 to one less than the world width or
    				// height.
    				balls[h] = new BouncingBall(RandomUtil.randomInt(getWorldWidth()),RandomUtil.randomInt(getWorldHeight()));
    				add(balls[h]);
				}
    		setDelay(100);

	}		


        public void restart() {
                        // Only repaints; the existing balls are neither removed nor recreated.
                        super.repaint();
        }

}
