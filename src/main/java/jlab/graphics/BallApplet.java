package jlab.graphics;

import java.applet.Applet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Each start call builds a new BallWorld sized to this applet; main opens the same world in its
 * own 300 by 300 window.
 */
public class BallApplet extends Applet {
    /***************************** I N I T I A L I Z A T I O N *********************************/
    /**********************************************************************************/
    /* Applet's standard start method */
    public void start() {
        // Create the game inside this applet
         new BallWorld(this.getWidth(), this.getHeight(), this);
    }

    /**
     * The main method runs the application as a standalone window.
     *
     * @param args The command line arguments
     */
    public static void main(String args[]) {
        // Create a standalone frame window
        new BallWorld(300, 300);
    }

    static class ExitOnClose extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            // Closing the window ends the whole JVM with status 0, not just this window.
            System.exit(0);
        }
    }
}
