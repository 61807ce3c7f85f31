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
			// Opens its own window at 100,100. The background is chosen before clearCanvas and
			// before the balls are added.
			super(100, 100, gameWidth, gameHeight, "Ball World");
      		setBackground2(RandomUtil.randomColor()); 
      		clearCanvas();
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
      		setBackground2(RandomUtil.randomColor()); 
      		clearCanvas();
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
    				balls[h] = new BouncingBall(RandomUtil.randomInt((int) getWidth2()),RandomUtil.randomInt((int) getHeight2()));
    				attachItem(balls[h]);
				}
    		setRefreshInterval(100);

	}		


        public void onRefresh() {
                        // Only repaints; the existing balls are neither removed nor recreated.
                        super.repaint();
        }

}
