package jlab.graphics;

import java.applet.Applet;

/**
 * The game takes the applet's size on each start call; main opens a standalone 400 by 200 window
 * instead.
 */
public class MemoryGameApplet extends Applet {
    /***************************** I N I T I A L I Z A T I O N *********************************/
    /**********************************************************************************/
    /* Applet's standard start method */
    public void start() {
        // Create the game inside this applet
        new MemoryGame(this.getWidth(), this.getHeight(), this);
    }

    /**
     * The main method runs the application as a standalone window.
     *
     * @param args The command line arguments
     */
    public static void main(String args[]) {
        // Create a standalone frame window
        new MemoryGame(400, 200);
    }
}
