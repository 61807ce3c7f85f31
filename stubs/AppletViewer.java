// A plain stand-in for the applet host (a browser or an applet viewer), which Java 17 no longer
// ships. It is no rebuilt viewer: it puts a new instance of the named applet class into a Frame of
// the given size, shows it, then calls init() and start() and validates, as a host would.
// Run it with the source launcher, the compiled classes on the class path:
//   java -cp target/classes stubs/AppletViewer.java jlab.graphics.SolarApplet 400 400

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

@SuppressWarnings("removal")
public class AppletViewer {

    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Frame frame = new Frame(args[0]);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window exits at once without calling stop() and destroy(), which a
                // real applet host calls before unloading the applet.
                System.exit(0);
            }
        });
        frame.add(applet);
        frame.setSize(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
    }
}
