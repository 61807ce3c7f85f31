package jlab.graphics;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BallApplet$1 extends WindowAdapter {
    public void windowClosing(WindowEvent event) {
        // Closing the window ends the whole JVM with status 0, not just this window.
        System.exit(0);
    }
}
