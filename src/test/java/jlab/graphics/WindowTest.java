/*
 * Tests GameWindow on a real screen. Items added once are painted into the window's persistent
 * drawing, while attached items are redrawn from their current transforms. Checks read either that
 * drawing through TestSupport or actual screen pixels, and use await because repainting happens on
 * timers and the event thread. Other tests drive the refresh and repaint timers through their
 * hooks and the blocking mouse queries through posted events. The rest cover hit testing, image
 * and audio loading, XOR painting, resizing and a window built on a panel. Every frame is disposed
 * after each test.
 */
package jlab.graphics;

import static jlab.graphics.TestSupport.await;
import static jlab.graphics.TestSupport.canvasOf;
import static jlab.graphics.TestSupport.click;
import static jlab.graphics.TestSupport.drawing;
import static jlab.graphics.TestSupport.onScreen;
import static jlab.graphics.TestSupport.pixelsOtherThan;
import static jlab.graphics.TestSupport.post;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** GameWindow's own jobs: the drawing, attached items, timers, mouse, images, modes and size. */
class WindowTest {

    private static final int WHITE = 0xffffff, RED = 0xff0000, BLUE = 0x0000ff;

    @AfterEach
    void close() {
        TestSupport.closeAll();
    }

    private static GameWindow open() {
        // A 200 by 200 window titled test at the screen corner, used by most tests.
        return new GameWindow(0, 0, 200, 200, "test");
    }

    private static int rgb(BufferedImage img, int x, int y) {
        return img.getRGB(x, y) & 0xffffff;
    }

    private static int[] pixels(BufferedImage img) {
        // All pixels row by row in one array, so two states of the drawing compare element by
        // element.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    @Test
    void paintedOnceItemsGoIntoTheDrawingAndClearCanvasErasesThem() throws Exception {
        GameWindow w = open();
        // addItemAtXY paints into the drawing without attaching, which is why itemCount stays 0
        // below.
        w.addItemAtXY(new Box(20, 20, Color.RED), 50, 50);
        w.drawCross(new Point2(150, 150));
        w.addText("Hi", 20, 100, 100);
        BufferedImage d = drawing(w);
        assertEquals(RED, rgb(d, 50, 50));
        assertNotEquals(WHITE, rgb(d, 143, 150));
        assertTrue(pixelsOtherThan(d.getSubimage(85, 85, 30, 30), WHITE) > 10, "no text");
        assertEquals(0, w.itemCount());

        w.setBackground2(Color.GREEN);
        w.clearCanvas();
        // d is still the image read before clearCanvas and must now be all green, the background
        // set just before.
        assertEquals(0, pixelsOtherThan(d, Color.GREEN.getRGB()));
    }

    @Test
    void attachedItemsAreRedrawnEachFrameWithAutoRepaintOnOrOff() throws Exception {
        GameWindow w = open();
        Box box = new Box(40, 40, Color.RED);
        w.addItemAt(box, 100, 100);
        // addItemAt attaches instead, so the drawing stays white under the box and the box shows
        // only on screen.
        assertEquals(WHITE, rgb(drawing(w), 100, 100));
        await("the box on screen", 2000, () -> onScreen(w, 100, 100) == RED);
        // The 40 by 40 box at (100, 100) covers (82, 82); turned 45 degrees about its position,
        // that spot clears.
        box.rotateAbout(45, box.getPosition());
        await("the box turned", 2000, () -> onScreen(w, 82, 82) == WHITE);
        // resetTransform also drops the placement, so the box returns to the origin and (20, 20)
        // turns red.
        box.resetTransform();
        await("the box back at the origin", 2000, () -> onScreen(w, 20, 20) == RED);

        // With auto repaint off, the screen keeps the old frame after the move until repaint is
        // called.
        w.setAutoRepaint(false);
        box.setPositionXY(100, 0);
        Thread.sleep(300);
        assertEquals(RED, onScreen(w, 20, 20));
        w.repaint();
        await("the moved box", 2000, () -> onScreen(w, 120, 20) == RED && onScreen(w, 20, 20) == WHITE);
    }

    @Test
    void refreshTimerStepsEverySteppableItemThenCallsOnRefresh() throws Exception {
        AtomicInteger steps = new AtomicInteger();
        AtomicInteger refreshes = new AtomicInteger();
        GameWindow w = new GameWindow(0, 0, 100, 100, "test") {
            public void onRefresh() {
                refreshes.incrementAndGet();
            }
        };
        w.attachItem(new Box(10, 10) {
            public void step() {
                steps.incrementAndGet();
            }
        });
        w.setRefreshInterval(50);
        // Steps and refreshes come through separate hooks, and both must reach 3 within 2 s at a
        // 50 ms interval.
        await("three steps and refreshes", 2000, () -> steps.get() >= 3 && refreshes.get() >= 3);
        // The timer is stopped so it cannot run past the test.
        w.setRefreshInterval(0);
    }

    @Test
    void repaintTimerRepaintsThenCallsOnRepaint() throws Exception {
        AtomicInteger repaints = new AtomicInteger();
        GameWindow w = new GameWindow(0, 0, 200, 200, "test") {
            public void onRepaint() {
                repaints.incrementAndGet();
            }
        };
        // The window gets time to open and paint before auto repaint is turned off. The box added
        // afterwards then stays off screen until the timer repaints.
        Thread.sleep(300);
        w.setAutoRepaint(false);
        w.addItemAt(new Box(40, 40, Color.RED), 100, 100);
        Thread.sleep(300);
        assertEquals(WHITE, onScreen(w, 100, 100));
        w.setRepaintInterval(100);
        // The box must appear with no call to repaint, and the hook must count at least two timer
        // runs.
        await("a repaint by the timer", 2000, () -> onScreen(w, 100, 100) == RED && repaints.get() >= 2);
        w.setRepaintInterval(0);
    }

    @Test
    void blockingMouseCallsReturnOnPostedPressAndRelease() throws Exception {
        GameWindow w = open();
        Component c = canvasOf(w);
        // getPressPos waits for a press, so it runs on a pool thread; the 200 ms sleep lets it
        // start waiting before the press is posted.
        CompletableFuture<Point2> press = CompletableFuture.supplyAsync(w::getPressPos);
        Thread.sleep(200);
        post(c, MouseEvent.MOUSE_PRESSED, 30, 40);
        Point2 p = press.get(2, TimeUnit.SECONDS);
        assertEquals(30, p.getX());
        assertEquals(40, p.getY());
        assertTrue(w.isMouseDown());

        CompletableFuture<Point2> release = CompletableFuture.supplyAsync(w::getMousePosition);
        Thread.sleep(200);
        post(c, MouseEvent.MOUSE_RELEASED, 35, 45);
        // This call waits for the release and reports the release point.
        assertEquals(35, release.get(2, TimeUnit.SECONDS).getX());
        assertTrue(w.isMouseUp());

        CompletableFuture<Point2> last = CompletableFuture.supplyAsync(w::getLastPos);
        Thread.sleep(200);
        post(c, MouseEvent.MOUSE_PRESSED, 60, 70);
        post(c, MouseEvent.MOUSE_RELEASED, 61, 72);
        // After a full press and release, getLastPos returns the release point (61, 72), and
        // getMousePos then reports the same y.
        p = last.get(2, TimeUnit.SECONDS);
        assertEquals(61, p.getX());
        assertEquals(72, p.getY());
        assertEquals(72, w.getMousePos().getY());
    }

    @Test
    void enterAndExitReachTheirOwnHooks() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        GameWindow w = new GameWindow(0, 0, 200, 200, "test") {
            public void onMouseEntered(MouseEvent e) {
                seen.add("entered");
            }

            public void onMouseExited(MouseEvent e) {
                seen.add("exited");
            }
        };
        Component c = canvasOf(w);
        // The empty invokeAndWait after each post makes sure the event is handled before the list
        // is read; the exit point lies outside the 200-wide canvas.
        post(c, MouseEvent.MOUSE_ENTERED, 10, 10);
        EventQueue.invokeAndWait(() -> { });
        assertEquals(List.of("entered"), seen);
        post(c, MouseEvent.MOUSE_EXITED, 250, 10);
        EventQueue.invokeAndWait(() -> { });
        assertEquals(List.of("entered", "exited"), seen);
    }

    @Test
    void hitTestsFollowRotationAndTheTopmostItemWins() {
        GameWindow w = open();
        Box bar = new Box(100, 10, Color.RED);
        w.addItemAt(bar, 100, 100);
        // Turned 90 degrees, the 100 by 10 bar stands upright from y 50 to 150. So (100, 60) hits
        // it, and (140, 100), which the unturned bar would cover, misses.
        bar.setAngle(90);
        assertSame(bar, w.itemAt(new Point(100, 60)));
        assertNull(w.itemAt(new Point(140, 100)));
        Box top = new Box(20, 20, Color.BLUE);
        w.addItemAt(top, 100, 100);
        // The blue box added later is on top at (100, 100); at (100, 140), past its 20 pixels,
        // only the bar is hit.
        assertSame(top, w.itemAtPoint(new Point2(100, 100)));
        assertSame(bar, w.itemAtPoint(new Point2(100, 140)));
    }

    @Test
    void aClickReachesAPendulumThroughItsGroupTransform() throws Exception {
        GameWindow w = open();
        // The window-sized white box attached first lies under the pendulum, so the hit at the dot
        // must find the topmost item.
        w.attachItem(new Box(200, 200, Color.WHITE));
        Pendulum pendulum = new Pendulum(Pendulum.DIR_LEFT);
        w.addItemAt(pendulum, 100, 100);
        pendulum.setScale(2, 2);
        Label leftDot = (Label) pendulum.children.get(0);
        // The local point (8, 8) is carried through the pendulum's scale and placement into window
        // coordinates, where the click is posted.
        Point2D dot = pendulum.transform.transform(new Point2D.Double(8, 8), null);
        assertSame(pendulum, w.itemAt(dot));
        click(canvasOf(w), new Point2(dot.getX(), dot.getY()));
        // After the click, the left dot's fill is no longer black.
        assertNotEquals(Color.BLACK, leftDot.fillColor);
    }

    @Test
    void imagesDrawFromFilesAndAudioLoads(@TempDir Path dir) throws Exception {
        File png = dir.resolve("red.png").toFile();
        // A 10 by 10 red PNG in a temporary folder, drawn at (20, 30) so that (25, 35) falls
        // inside it.
        BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        ImageIO.write(red, "png", png);
        GameWindow w = open();
        w.drawImageFileAt(png.getPath(), 20, 30);
        assertEquals(RED, rgb(drawing(w), 25, 35));

        ImageShape shape = new ImageShape(png.getPath());
        w.attachItem(shape);
        // An attached image shape stays out of the drawing, so it is checked on screen near the
        // origin.
        await("the image shape on screen", 2000, () -> onScreen(w, 5, 5) == RED);
        // The copy reports the image's width of 10 through getAngle.
        assertEquals(10, shape.copy().getAngle(), 1e-9);

        File wav = dir.resolve("tone.wav").toFile();
        // 800 zero bytes of signed 8-bit mono audio at 8000 Hz make a tenth of a second of
        // silence, and loadAudio must return a value for them.
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), format, 800),
                AudioFileFormat.Type.WAVE, wav);
        assertNotNull(w.loadAudio(wav.getPath()));
    }

    @Test
    void xorModeDrawnTwiceRestoresThePixels() throws Exception {
        GameWindow w = open();
        w.addItemAtXY(new CircleShape(30, Color.BLUE), 100, 100);
        BufferedImage d = drawing(w);
        int[] before = pixels(d);
        w.setXorMode();
        Box box = new Box(80, 80, Color.RED);
        w.addItemAtXY(box, 110, 110);
        // In XOR mode the box changes the drawing, and drawing it again at the same place undoes
        // that exactly, since x ^ c ^ c = x.
        assertFalse(java.util.Arrays.equals(before, pixels(d)));
        w.addItemAtXY(box, 110, 110);
        assertArrayEquals(before, pixels(d));
        w.setPaintMode2();
        // Back in paint mode, the box paints plain red.
        w.addItemAtXY(box, 110, 110);
        assertEquals(RED, rgb(d, 110, 110));
    }

    @Test
    void foregroundGraphicsAndPenDrawIntoTheDrawing() throws Exception {
        GameWindow w = open();
        w.setForeground2(Color.BLUE);
        // getGraphics draws into the drawing in the foreground colour set just before.
        w.getGraphics().fillRect(0, 0, 5, 5);
        Pen pen = new Pen(20, 20, Color.RED);
        w.attachItem(pen);
        // From (20, 20) the pen traces three sides of a 40-pixel square: right to (60, 20), down
        // by 40 to (60, 60), then left to (20, 60). The sides are red and the inside at (40, 40)
        // stays white.
        pen.lineTo(60, 20);
        pen.lineBy(0, 40);
        pen.lineToPoint(new Point2(20, 60));
        BufferedImage d = drawing(w);
        assertEquals(BLUE, rgb(d, 2, 2));
        assertEquals(RED, rgb(d, 40, 20));
        assertEquals(RED, rgb(d, 60, 40));
        assertEquals(RED, rgb(d, 40, 60));
        assertEquals(WHITE, rgb(d, 40, 40));
    }

    @Test
    void windowReportsAndChangesItsSizeAndPlace() throws Exception {
        GameWindow w = new GameWindow(0, 0, 200, 100, "test");
        assertEquals(200, w.getWidth2());
        assertEquals(100, w.getHeight2());
        // The centre is half the size: (100, 50) for 200 by 100.
        assertEquals(100, w.getCenter().getX());
        assertEquals(50, w.getCenter().getY());
        // The pause and the queue flush let the window finish opening before the resize.
        Thread.sleep(500);
        EventQueue.invokeAndWait(() -> { });
        w.setForeground2(Color.RED);
        w.setXorMode();
        // Foreground and XOR mode are set before the resize, so the checks below show whether both
        // carry over to the new drawing.
        w.setCanvasSize(300, 150);
        await("the new canvas size", 2000, () -> w.getBounds().getWidth() == 300 && w.getHeight2() == 150);
        await("the drawing at the new size", 2000, () -> drawing(w).getWidth() == 300);
        BufferedImage d = drawing(w);
        // The colours at (5, 5) and (25, 5) before filling. One fill must turn once into RED ^
        // WHITE ^ once, and two fills must leave twice unchanged.
        int once = rgb(d, 5, 5), twice = rgb(d, 25, 5);
        w.getGraphics().fillRect(0, 0, 10, 10);
        w.getGraphics().fillRect(20, 0, 10, 10);
        w.getGraphics().fillRect(20, 0, 10, 10);
        assertEquals(RED ^ WHITE ^ once, rgb(d, 5, 5), "the drawing colour is lost on a resize");
        assertEquals(twice, rgb(d, 25, 5), "XOR mode is lost on a resize");
        // setLocation moves the frame that holds the canvas, found as the canvas's parent.
        w.setLocation(40, 50);
        Component frame = canvasOf(w).getParent();
        await("the new place", 2000, () -> new Point(40, 50).equals(frame.getLocation()));
        Panel pane = new Panel(new BorderLayout());
        // A window built on a panel before the panel is in any frame; the red box added now must
        // show once the host frame is packed and visible.
        GameWindow inPane = new GameWindow(120, 80, pane);
        inPane.addItemAtXY(new Box(20, 20, Color.RED), 60, 40);
        Frame host = new Frame("host");
        host.add(pane);
        host.pack();
        host.setVisible(true);
        await("a drawing made before the pane was shown", 3000, () -> onScreen(inPane, 60, 40) == RED);
    }
}
