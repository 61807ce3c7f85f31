package jlab.graphics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: reach a window's canvas, post real mouse events to it, wait with a bound, and
 * paint what the canvas shows into an image.
 */
final class TestSupport {

    private TestSupport() {
    }

    static GameWindow.PanelCanvas canvasOf(GameWindow w) throws Exception {
        Field f = GameWindow.class.getDeclaredField("canvas");
        f.setAccessible(true);
        return (GameWindow.PanelCanvas) f.get(w);
    }

    /** Posts one mouse event of the given kind at (x, y) to the component's event queue. */
    static void post(Component c, int id, double x, double y) {
        int mods = (id == MouseEvent.MOUSE_PRESSED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(c, id,
                System.currentTimeMillis(), mods, (int) x, (int) y, 1, false, MouseEvent.BUTTON1));
    }

    /** Press, release and click at a point, then waits until the events are handled. */
    static void click(Component c, Point2 p) throws Exception {
        post(c, MouseEvent.MOUSE_PRESSED, p.getX(), p.getY());
        post(c, MouseEvent.MOUSE_RELEASED, p.getX(), p.getY());
        post(c, MouseEvent.MOUSE_CLICKED, p.getX(), p.getY());
        EventQueue.invokeAndWait(() -> { });
    }

    /** Waits up to ms milliseconds for the condition, and fails if it never holds. */
    static void await(String what, long ms, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** What the canvas shows: the persistent drawing with the attached items over it. */
    static BufferedImage snapshot(GameWindow w) throws Exception {
        GameWindow.PanelCanvas c = canvasOf(w);
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.createGraphics());
        return img;
    }

    static void closeAll() {
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }
}
