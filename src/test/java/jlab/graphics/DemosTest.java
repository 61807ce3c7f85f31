/*
 * Starts each demo through its main entry point, or hosts the applet in a frame, then finds the
 * opened window by title through TestSupport. Each test then checks one of three things: the
 * window's persistent drawing, the transforms of its items, or two screen captures taken apart in
 * time. Demos whose main blocks or loops are launched on daemon threads, so the test thread can go
 * on waiting for their window. Every frame is disposed after each test, so the next title search
 * does not find a leftover window.
 */
package jlab.graphics;

import static jlab.graphics.TestSupport.angle;
import static jlab.graphics.TestSupport.await;
import static jlab.graphics.TestSupport.drawing;
import static jlab.graphics.TestSupport.pixelsOtherThan;
import static jlab.graphics.TestSupport.windowTitled;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The demos and the applets, each started the way the README starts it. */
class DemosTest {

    /**
     * Mask for the RGB bits; pixels read from images are ANDed with it so the alpha byte never
     * takes part in a comparison.
     */
    private static final int WHITE = 0xffffff;

    @AfterEach
    void close() {
        TestSupport.closeAll();
    }

    /** Starts a demo that never ends, or ends late, on a daemon thread. */
    private static void onDaemon(Callable<?> demo) {
        // An exception from the demo is rethrown unchecked on this thread and ends only this
        // thread; the test sees it only as one of its own waits timing out.
        Thread t = new Thread(() -> {
            try {
                demo.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A daemon thread lets the JVM exit even if the demo's loop never returns.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Uniform scale of an item: scaling by s on both axes gives a determinant of s squared, so a
     * determinant of 16 gives 4, and rotation leaves the determinant unchanged.
     */
    private static double scale(Label l) {
        return Math.sqrt(l.transform.getDeterminant());
    }

    @Test
    void squareDemoPensASquare() throws Exception {
        Demos.main(new String[] {"square"});
        BufferedImage d = drawing(windowTitled("JLAB"));
        // One point on each side of an outline around (125, 125); the centre itself must stay
        // white, so the square is pinned down as lines, not a filled block.
        int[][] edges = {{125, 100}, {150, 125}, {125, 150}, {100, 125}};
        for (int[] p : edges) {
            assertNotEquals(WHITE, d.getRGB(p[0], p[1]) & WHITE, "no line at " + Arrays.toString(p));
        }
        assertEquals(WHITE, d.getRGB(125, 125) & WHITE);
    }

    @Test
    void rotatingDemoLeavesADottedPath() throws Exception {
        Demos.main(new String[] {"rotating"});
        GameWindow w = windowTitled("JLAB");
        // The demo is expected to end with exactly two attached items while its path goes into the
        // drawing.
        assertEquals(2, w.itemCount());
        assertTrue(pixelsOtherThan(drawing(w), WHITE) >= 80, "the path was not painted");
    }

    @Test
    void areaDemoTurnsItsShape() throws Exception {
        onDaemon(() -> {
            Demos.main(new String[] {"area"});
            return null;
        });
        GameWindow w = windowTitled("DArea");
        // The shape is added after the window appears, so the test waits for it instead of reading
        // the item list at once.
        await("the area shape", 3000, () -> w.itemCount() == 1);
        AreaShape area = (AreaShape) w.getItems().get(0);
        double a0 = angle(area);
        // The 350 ms give the demo's timer time to turn the shape, while its scale must stay at 4.
        Thread.sleep(350);
        assertNotEquals(a0, angle(area), 1e-6);
        assertEquals(4, scale(area), 1e-6);
    }

    @Test
    void textDemoGrowsItsTextAndPaintsItsBounds() throws Exception {
        Demos.main(new String[] {"text"});
        GameWindow w = windowTitled("JLab");
        AutoSizeText text = (AutoSizeText) w.getItems().get(0);
        // 1.05 to the 30th power, about 4.32, is the scale the text must reach, together with a
        // quarter-turn angle.
        assertEquals(Math.pow(1.05, 30), scale(text), 1e-6);
        assertEquals(90, angle(text), 1e-6);
        assertTrue(pixelsOtherThan(drawing(w), WHITE) > 100, "the bounds box was not painted");
    }

    @Test
    void lineDemoTurnsTheLineAboutItsCentre() throws Exception {
        LineSegment.main(new String[0]);
        Label line = (Label) windowTitled("DRectangle").getItems().get(0);
        assertEquals(150, angle(line), 1e-6);
        assertEquals(75, line.getPosition().getX(), 1e-6);
        assertEquals(75, line.getPosition().getY(), 1e-6);
    }

    @Test
    void boxDemoScalesAndSpinsItsBox() throws Exception {
        onDaemon(() -> {
            Box.main(new String[0]);
            return null;
        });
        GameWindow w = windowTitled("DRectangle");
        // The wait also requires the scale to reach 3, because the demo runs on its own thread and
        // may still be scaling when the box first appears.
        await("the scaled box", 3000, () -> w.itemCount() == 1 && Math.abs(scale((Label) w.getItems().get(0)) - 3) < 1e-6);
        Box box = (Box) w.getItems().get(0);
        assertEquals("ALEX", box.text);
        assertEquals(Color.RED, box.color);
        double a0 = angle(box);
        Thread.sleep(300);
        assertNotEquals(a0, angle(box), 1e-6);
    }

    @Test
    void solarAppletBuildsItsGameInsideTheApplet() throws Exception {
        Frame frame = new Frame("applet host");
        SolarApplet applet = new SolarApplet();
        frame.add(applet);
        frame.setSize(400, 400);
        frame.setVisible(true);
        // Lifecycle methods are called by hand, init before start, once the applet sits in a
        // visible frame.
        applet.init();
        applet.start();
        frame.validate();
        Component canvas = applet.getComponent(0);
        // getLocationOnScreen fails unless the component is showing, so the test waits for that
        // first.
        await("the canvas on screen", 3000, canvas::isShowing);
        Point at = canvas.getLocationOnScreen();
        // A 200 by 200 region inset 100 pixels from the canvas corner, inside the 400 by 400
        // frame.
        Rectangle middle = new Rectangle(at.x + 100, at.y + 100, 200, 200);
        Robot robot = new Robot();
        Thread.sleep(300);
        BufferedImage s0 = robot.createScreenCapture(middle);
        Thread.sleep(400);
        BufferedImage s1 = robot.createScreenCapture(middle);
        // A black sky means fewer than a third of the 40,000 captured pixels, 13,333, may be
        // anything but pure black.
        assertTrue(pixelsOtherThan(s1, 0) < 200 * 200 / 3, "no black sky in the applet");
        // Two captures 400 ms apart must differ somewhere, which shows the applet is animating.
        assertFalse(Arrays.equals(s0.getRGB(0, 0, 200, 200, null, 0, 200),
                s1.getRGB(0, 0, 200, 200, null, 0, 200)), "nothing moved in the applet");
    }
}
