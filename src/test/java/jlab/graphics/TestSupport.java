/*
 * Gives the tests reflective access to a GameWindow's private canvas, that canvas's buffer image
 * and its owner, and posts synthetic mouse events through the system event queue. After posting,
 * click flushes the queue with an empty invokeAndWait so results can be checked at once. await
 * polls a condition every 20 ms until a deadline and fails the test on timeout. closeAll disposes
 * every frame the JVM knows, so later title searches start fresh.
 */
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
 * Test helpers: reach a window's canvas and drawing, post real mouse events to it, and wait with a
 * bound.
 */
final class TestSupport {

    private TestSupport() {
    }

    static GameWindow.PanelCanvas canvasOf(GameWindow w) throws Exception {
        // Reads the private field canvas by name, so renaming that field breaks every helper built
        // on this one.
        Field f = GameWindow.class.getDeclaredField("canvas");
        f.setAccessible(true);
        return (GameWindow.PanelCanvas) f.get(w);
    }

    /** Posts one mouse event of the given kind at (x, y) to the component's event queue. */
    static void post(Component c, int id, double x, double y) {
        // Only a press carries the button-down modifier; release and click carry none.
        int mods = (id == MouseEvent.MOUSE_PRESSED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
        // The event is queued, not dispatched; x and y are truncated to whole pixels, so 30.9
        // arrives as 30.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(c, id,
                System.currentTimeMillis(), mods, (int) x, (int) y, 1, false, MouseEvent.BUTTON1));
    }

    /** Press, release and click at a point, then waits until the events are handled. */
    static void click(Component c, Point2 p) throws Exception {
        post(c, MouseEvent.MOUSE_PRESSED, p.getX(), p.getY());
        post(c, MouseEvent.MOUSE_RELEASED, p.getX(), p.getY());
        post(c, MouseEvent.MOUSE_CLICKED, p.getX(), p.getY());
        // An empty task run with invokeAndWait returns only after everything queued before it,
        // these three events included, has been dispatched.
        EventQueue.invokeAndWait(() -> { });
    }

    /** Waits up to ms milliseconds for the condition, and fails if it never holds. */
    static void await(String what, long ms, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            // The deadline is checked only after a false result, so a condition that already holds
            // passes even with ms of 0.
            assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** The window's persistent drawing: what addItem and the pens painted, without the items. */
    static BufferedImage drawing(GameWindow w) {
        try {
            Field f = GameWindow.PanelCanvas.class.getDeclaredField("buffer");
            f.setAccessible(true);
            // The returned image is the buffer object itself, so later drawing into it shows
            // through. After a resize the field can hold a different image, so callers fetch it
            // again.
            return (BufferedImage) f.get(canvasOf(w));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a shown window of that title and returns the GameWindow that owns its canvas. */
    static GameWindow windowTitled(String title) throws Exception {
        Frame[] found = new Frame[1];
        await("a window titled " + title, 5000, () -> {
            for (Frame f : Frame.getFrames()) {
                // The frame must hold a component because its first one is read as the canvas; if
                // several frames match, the last one in getFrames wins.
                if (f.isDisplayable() && title.equals(f.getTitle()) && f.getComponentCount() > 0) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        Field owner = GameWindow.PanelCanvas.class.getDeclaredField("owner");
        owner.setAccessible(true);
        // The owner field of that canvas leads back to its GameWindow.
        return (GameWindow) owner.get(found[0].getComponent(0));
    }

    /** The colour the screen shows at (x, y) of the window's canvas. */
    static int onScreen(GameWindow w, int x, int y) {
        try {
            java.awt.Point at = canvasOf(w).getLocationOnScreen();
            // Reads the real screen through a new Robot on each call, so the canvas must be
            // showing and uncovered.
            return new java.awt.Robot().getPixelColor(at.x + x, at.y + y).getRGB() & 0xffffff;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The item's rotation in degrees, read from its transform. */
    static double angle(Label l) {
        // atan2 of the shear-y and scale-x terms gives the angle even under uniform scaling: scale
        // 2 at 30 degrees gives 2 sin 30 = 1 and 2 cos 30 ≈ 1.73, and atan2(1, 1.73) is 30.
        return Math.toDegrees(Math.atan2(l.transform.getShearY(), l.transform.getScaleX()));
    }

    /** How many pixels of the image are not the given colour. */
    static int pixelsOtherThan(BufferedImage img, int rgb) {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                // Alpha is masked off on both sides before comparing.
                n += (img.getRGB(x, y) & 0xffffff) == (rgb & 0xffffff) ? 0 : 1;
            }
        }
        return n;
    }

    static void closeAll() {
        // Disposes every frame, including host frames the tests built themselves.
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }
}
