/*
 * Draws each kind of shape into an image that starts white and checks the colour at chosen points.
 * It then checks area set operations, group bounds and clipping, text sizing, arc setters, the
 * countdown button and the dial's carry rules. Colours are compared on their low 24 bits so alpha
 * never matters, and pixelsNear counts colours that antialiasing has blurred.
 */
package jlab.graphics;

import static jlab.graphics.TestSupport.await;
import static jlab.graphics.TestSupport.pixelsOtherThan;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** The shapes, drawn into an image of their own, and the rules that the games rest on. */
class ShapesTest {

    private static BufferedImage white(int w, int h) {
        // TYPE_INT_RGB starts all black, so the image is filled white first; any pixel found
        // non-white afterwards was painted by a shape.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        return img;
    }

    private static int rgb(BufferedImage img, int x, int y) {
        return img.getRGB(x, y) & 0xffffff;
    }

    /** Pixels that are clearly the given colour, whatever antialiasing did to the edges. */
    private static int pixelsNear(BufferedImage img, Color c) {
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                Color p = new Color(img.getRGB(x, y));
                // A pixel counts when its three channel distances sum below 60: (230, 20, 10)
                // against pure red gives 25 + 20 + 10 = 55 and counts.
                n += Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen())
                        + Math.abs(p.getBlue() - c.getBlue()) < 60 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void shapesDrawWhereTheyArePlacedInTheirColours() {
        BufferedImage img = white(200, 100);
        Graphics2D g = img.createGraphics();
        Positionable[] shapes = {new Box(20, 20, Color.RED), new CircleShape(10, Color.GREEN),
            new EllipseShape(30, 16, Color.BLUE), new ArcShape(30, 30, 0, 270, Arc2D.PIE, Color.MAGENTA)};
        for (int i = 0; i < shapes.length; i++) {
            // The shapes sit 50 pixels apart along y = 50, starting at x = 25, so each colour
            // check falls on its own shape.
            shapes[i].setPosition(new Point2(25 + 50 * i, 50));
            shapes[i].draw(g);
        }
        assertEquals(0xff0000, rgb(img, 25, 50));
        assertEquals(0x00ff00, rgb(img, 75, 50));
        assertEquals(0x0000ff, rgb(img, 125, 50));
        assertEquals(0xff00ff, rgb(img, 170, 45));
        new LineSegment(0, 90, 199, 90, Color.BLACK).draw(g);
        assertEquals(0, rgb(img, 100, 90));
        new LineSegment(0, 30, 30, 0, Color.BLACK).draw(g);
        // (3, 27) lies on the line from (0, 30) to (30, 0) and (3, 3) lies well off it, so the
        // constructor's four numbers are taken as two end points.
        assertTrue(rgb(img, 3, 27) != 0xffffff, "the line runs from its first end to its second");
        assertEquals(0xffffff, rgb(img, 3, 3));
        new Point2(10, 10, Color.RED).draw(g);
        assertEquals(0xff0000, rgb(img, 10, 10));
    }

    @Test
    void areaOperationsCombineShapesAndLeaveHoles() {
        AreaShape area = new AreaShape(Color.PINK);
        area.union(new Box(60, 60));
        CircleShape hole = new CircleShape(10);
        // A radius-10 circle placed at (20, 20) is cut from a 60 by 60 square: (30, 30) falls in
        // the hole and (5, 5) in what remains.
        hole.setPositionXY(20, 20);
        area.subtract2(hole);
        assertTrue(area.containsCoords(5, 5));
        assertFalse(area.containsCoords(30, 30), "the hole is filled");

        // Intersecting with a 40 by 60 box drops everything at x 40 or more, so (50, 5) goes out.
        // XOR with a 60 by 10 strip then flips the top band: (5, 5), which was inside, goes out,
        // and (50, 5), which was outside, comes in.
        area.intersect2(new Box(40, 60));
        assertFalse(area.containsCoords(50, 5));
        area.exclusiveOr2(new Box(60, 10));
        assertFalse(area.containsCoords(5, 5));
        assertTrue(area.containsCoords(50, 5));

        ShapeGroup group = new ShapeGroup();
        group.addAt(new Box(10, 10), 100, 100);
        group.addAt(new Box(10, 10), 120, 100);
        // The two 10 by 10 boxes at x 100 and 120 join as separate pieces, and the gap at 110
        // stays empty.
        area.union(group);
        assertTrue(area.containsCoords(100, 100) && area.containsCoords(120, 100));
        assertFalse(area.containsCoords(110, 100));
    }

    @Test
    void autoSizeTextTakesTheSizeOfItsText() {
        AutoSizeText text = new AutoSizeText("Hello", 20);
        Box size = text.copy();
        // The Box from copy is expected to report the text's width through getAngle and its height
        // through getSize.
        assertEquals(text.getTextWidth(), size.getAngle(), 1e-9);
        assertEquals(text.getTextHeight(), size.getSize(), 1e-9);
        text.setText("Hello, wide world");
        // refresh is called after setText and before the size is read again; the longer text must
        // more than double the width.
        text.refresh();
        assertTrue(text.copy().getAngle() > size.getAngle() * 2);
    }

    @Test
    void textShapesShowTheirDigitsOverTheirOwnColours() {
        Box box = new Box(0, 0, 60, 30, Color.YELLOW);
        box.setNumber(42);
        assertEquals("42", box.text);
        // Going by the checks below, the first colour is the fill (yellow at (3, 15)) and the
        // second is the border (green on the top edge at (30, 0)).
        box.setColors(Color.YELLOW, Color.GREEN);
        box.setTextColor(Color.RED);
        BufferedImage img = white(60, 31);
        box.draw(img.createGraphics());
        assertEquals(0x00ff00, rgb(img, 30, 0), "the border lost its colour");
        assertEquals(0xffff00, rgb(img, 3, 15), "the fill lost its colour");
        // More than 20 clearly red pixels stand for the digits drawn in the text colour.
        assertTrue(pixelsNear(img, Color.RED) > 20, "no digits");
    }

    @Test
    void arcSettersChangeWhatTheArcCovers() {
        ArcShape arc = new ArcShape(40, 40, 0, 90, Arc2D.PIE, Color.BLACK);
        // The expected results put the arc's centre at (20, 20): (22, 18) lies just inside the
        // upper-right quarter, and (6, 34) lies in the lower-left one.
        assertTrue(arc.containsCoords(22, 18));
        assertFalse(arc.containsCoords(6, 34));
        arc.setArcType2(Arc2D.CHORD);
        // A chord drops the triangle between the centre and the two ends, so the point beside the
        // centre goes out.
        assertFalse(arc.containsCoords(22, 18), "the chord still holds the centre");
        arc.setAngleStart2(180);
        // Start 180 with extent 90 covers the lower-left quarter, and (6, 34) lies beyond its
        // chord from (0, 20) to (20, 40).
        assertTrue(arc.containsCoords(6, 34));
        arc.setAngleExtent2(180);
        // Extent 180 makes the half disc below the centre, which holds (30, 30).
        assertTrue(arc.containsCoords(30, 30));
    }

    @Test
    void groupBoundsJoinTheChildrenThroughTheGroupTransformAndClip() {
        ShapeGroup group = new ShapeGroup();
        group.addAt(new Box(10, 10), 5, 5);
        group.addAt(new Box(10, 10), 45, 25);
        // Boxes placed at 5 and 45 give bounds from 0 to 50 across and 0 to 30 down, so addAt
        // centres each box: 45 + 5 = 50 and 25 + 5 = 30.
        assertEquals(new Rectangle2D.Double(0, 0, 50, 30), group.getBounds());
        group.setPositionXY(100, 0);
        // Moving the group to (100, 0) shifts only the transformed bounds; the 20 by 20 clip then
        // cuts them to (100, 0, 20, 20).
        assertEquals(new Rectangle2D.Double(100, 0, 50, 30), group.getTransformedBounds());
        group.setClip(new Box(20, 20));
        assertEquals(new Rectangle2D.Double(100, 0, 20, 20), group.getTransformedBounds());
        assertTrue(group.containsCoords(105, 5));
        assertFalse(group.containsCoords(125, 5));
        ShapeGroup inner = new ShapeGroup();
        inner.add(new Box(10, 10, Color.BLUE));
        inner.setClip(new Box(10, 10));
        ShapeGroup outer = new ShapeGroup();
        outer.add(inner);
        outer.add(new Box(40, 40, Color.RED));
        outer.setClip(new Box(20, 20));
        BufferedImage img = white(50, 50);
        outer.draw(img.createGraphics());
        assertEquals(0xff0000, rgb(img, 15, 15));
        // (30, 30) must stay white, so the outer clip has to be in force again after the inner
        // group has drawn with its own clip.
        assertEquals(0xffffff, rgb(img, 30, 30), "the outer clip is lost after the inner group");
        ShapeGroup empty = new ShapeGroup();
        empty.add(new ShapeGroup());
        empty.setClip(new Box(20, 20));
        // A group whose only child is an empty group has no bounds, even with a clip set.
        assertNull(empty.getBounds());
    }

    @Test
    void buttonCountsDownEachSecondAndFinishesAtItsEnd() throws Exception {
        AtomicInteger finished = new AtomicInteger();
        // A count of 2, with an onFinish hook that counts how many times it is called.
        Button button = new Button(30, 30, 2) {
            public void onFinish() {
                finished.incrementAndGet();
            }
        };
        long start = System.currentTimeMillis();
        button.startCountdown(-1, 0);
        await("the countdown to finish", 3500, () -> finished.get() == 1);
        // Two one-second ticks take about 2 s; 1900 ms leaves room for timer jitter.
        assertTrue(System.currentTimeMillis() - start >= 1900, "ticked faster than once a second");
        assertEquals("0", button.text);
        // A further 1.2 s must neither tick below 0 nor call onFinish again.
        Thread.sleep(1200);
        assertEquals(0, button.getCount());
        assertEquals(1, finished.get());
    }

    @Test
    void dialCarriesSecondsIntoMinutesAndHours() {
        Dial dial = new Dial();
        // The dial's timer is stopped so tick runs only when called here.
        dial.setTimerInterval(0);
        dial.hours = 3;
        dial.minutes = 10;
        dial.seconds = 59;
        // One more second carries 3:10:59 into 3:11:0. The next two cases carry into the hours and
        // wrap 23:59:59 to 0:0:0.
        dial.tick();
        assertEquals("3:11:0", dial.hours + ":" + dial.minutes + ":" + dial.seconds);
        dial.minutes = 59;
        dial.seconds = 59;
        dial.tick();
        assertEquals("4:0:0", dial.hours + ":" + dial.minutes + ":" + dial.seconds);
        dial.hours = 23;
        dial.minutes = 59;
        dial.seconds = 59;
        dial.tick();
        assertEquals("0:0:0", dial.hours + ":" + dial.minutes + ":" + dial.seconds);
        TimeZone zone = TimeZone.getDefault();
        int utcHour = LocalTime.now(ZoneOffset.UTC).getHour();
        // A zone where it is now about three in the afternoon.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - utcHour + 36) % 24 - 12)));
        try {
            dial.resetTime();
            // The timer is stopped again after resetTime so the hours cannot change before the
            // check.
            dial.setTimerInterval(0);
            assertTrue(dial.hours >= 12, "an afternoon read as " + dial.hours);
        } finally {
            // The default zone is shared by the whole JVM, so it is restored even when the check
            // fails.
            TimeZone.setDefault(zone);
        }
    }
}
