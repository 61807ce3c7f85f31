/*
 * Builds each game with its constructor, keeps it in a field, and plays it through real mouse
 * events posted to its canvas. Its state is read back from the window's items and counters.
 * Helpers pick items by type or by text from the window's current item list. After a level change
 * the tests look items up again rather than reuse earlier references. The after-each step stops
 * the window's refresh timer and every item's timer before the frames are disposed, so no timer
 * keeps changing items once a test has ended.
 */
package jlab.graphics;

import static jlab.graphics.TestSupport.await;
import static jlab.graphics.TestSupport.canvasOf;
import static jlab.graphics.TestSupport.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The five games, each built as its main builds it and played through its own canvas. */
class GamesTest {

    /**
     * Set by each test to the game under test so stop can halt its timers; it stays null when a
     * test built none.
     */
    private GameWindow game;

    @AfterEach
    void stop() {
        if (game != null) {
            // An interval of 0 is passed to halt the timer, as the other tests here do when they
            // finish with a timer.
            game.setRefreshInterval(0);
            for (Object o : game.getItems()) {
                ((Label) o).setTimerInterval(0);
            }
        }
        TestSupport.closeAll();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> itemsOf(GameWindow w, Class<T> type) {
        // The unchecked cast holds because the filter keeps only instances of type. The result is
        // a new list, so later changes to the window's items do not show in it.
        return (List<T>) w.getItems().stream().filter(type::isInstance).collect(Collectors.toList());
    }

    /** The score counter: the Counter that is not the countdown Button. */
    private static Counter bar(GameWindow w) {
        // Returns the first Counter, in item-list order, that is not a Button, or null when there
        // is none.
        for (Counter c : itemsOf(w, Counter.class)) {
            if (!(c instanceof Button)) {
                return c;
            }
        }
        return null;
    }

    private static AutoSizeText textItem(GameWindow w, String text) {
        for (AutoSizeText t : itemsOf(w, AutoSizeText.class)) {
            if (text.equals(t.text)) {
                return t;
            }
        }
        return null;
    }

    /** Waits for the end screen's YES and clicks it. */
    private static void clickYes(GameWindow w) throws Exception {
        // The end screen is recognised by a text item reading YES, and the wait allows up to 8
        // seconds for it. The item is looked up again for the click after the pause.
        await("the end screen's YES", 8000, () -> textItem(w, "YES") != null);
        Thread.sleep(200);
        click(canvasOf(w), textItem(w, "YES").getPosition());
    }

    @Test
    void ballWorldStepsFiftyBallsInsideTheWindow() throws Exception {
        BallWorld w = new BallWorld(300, 300);
        game = w;
        List<BouncingBall> balls = itemsOf(w, BouncingBall.class);
        assertEquals(50, balls.size());
        // Start x of each ball, indexed like the list, for the per-ball movement check below.
        double[] x0 = balls.stream().mapToDouble(BouncingBall::getX).toArray();
        Component canvas = canvasOf(w);
        Rectangle onScreen = new Rectangle(canvas.getLocationOnScreen(), canvas.getSize());
        // A capture of the 300 by 300 canvas flattened row by row into one int per pixel, so two
        // frames compare with Arrays.equals.
        int[] screen0 = new Robot().createScreenCapture(onScreen).getRGB(0, 0, 300, 300, null, 0, 300);
        Thread.sleep(450);
        int[] screen1 = new Robot().createScreenCapture(onScreen).getRGB(0, 0, 300, 300, null, 0, 300);
        assertFalse(Arrays.equals(screen0, screen1), "the balls never moved on screen");
        // A ball that bounces can pass its start again, so each must be seen away from it once.
        boolean[] moved = new boolean[balls.size()];
        // moved[i] stays true once ball i has been seen off its start, so a ball that later
        // returns there still counts.
        await("every ball to move", 2000, () -> {
            for (int i = 0; i < moved.length; i++) moved[i] |= balls.get(i).getX() != x0[i];
            for (boolean m : moved) if (!m) return false;
            return true;
        });
        // Stepping stops before the bounds checks so no ball moves between reading its x and its
        // y.
        w.setRefreshInterval(0);
        for (int i = 0; i < balls.size(); i++) {
            BouncingBall b = balls.get(i);
            assertTrue(b.getX() >= 0 && b.getY() >= 0, "ball " + i + " left by the top or left");
            // The right and bottom edges are x and y plus the diameter, and must stay within the
            // canvas size; the 1e-6 allows rounding at a wall.
            assertTrue(b.getX() + 2 * b.getRadius() <= w.getWidth2() + 1e-6
                    && b.getY() + 2 * b.getRadius() <= w.getHeight2() + 1e-6, "ball " + i + " left");
        }
    }

    @Test
    void solarShowsABlackSkyAndTurnsThePlanetAboutTheCentre() throws Exception {
        SolarGame w = new SolarGame(400, 400);
        game = w;
        BufferedImage sky = TestSupport.drawing(w);
        // Fewer than a tenth of the pixels may differ from black; for 400 by 400 that is under
        // 16,000.
        assertTrue(TestSupport.pixelsOtherThan(sky, 0) < sky.getWidth() * sky.getHeight() / 10,
                "the sky is not black");

        // Item 1 is taken as the planet. It must move more than a pixel in 450 ms while its
        // distance from the window centre stays the same within half a pixel, which is a turn
        // about the centre.
        Label planet = (Label) w.getItems().get(1);
        Point2 c = w.getCenter();
        Point2 p0 = planet.getPosition();
        Thread.sleep(450);
        Point2 p1 = planet.getPosition();
        assertTrue(Math.hypot(p1.getX() - p0.getX(), p1.getY() - p0.getY()) > 1, "the planet stood still");
        assertEquals(Math.hypot(p0.getX() - c.getX(), p0.getY() - c.getY()),
                Math.hypot(p1.getX() - c.getX(), p1.getY() - c.getY()), 0.5);
    }

    @Test
    void natClockTurnsItsSecondHandEachSecond() throws Exception {
        NatClockWorld w = new NatClockWorld(200, 200);
        game = w;
        Clock clock = (Clock) w.getItems().get(0);
        // Child 2 of the clock is taken as the second hand; 1.3 s covers at least one one-second
        // tick.
        Label secondHand = (Label) clock.children.get(2);
        double a0 = TestSupport.angle(secondHand);
        Thread.sleep(1300);
        assertNotEquals(a0, TestSupport.angle(secondHand), 1e-6);
    }

    @Test
    void memoryTurnsComparesAndStartsTheNextLevel() throws Exception {
        MemoryGame w = new MemoryGame(400, 200);
        game = w;
        Component canvas = canvasOf(w);
        List<ValueLabel> cards = new ArrayList<>(itemsOf(w, ValueLabel.class));
        // The first level deals six cards, and the counter starts at 6.
        assertEquals(6, cards.size());
        Counter bar = bar(w);
        assertEquals(6, bar.getCount());

        // A miss: both turn back and the counter goes down.
        ValueLabel a = cards.get(0);
        // A card whose value differs from the first forces a miss. If all six share one value, the
        // test is skipped rather than failed.
        ValueLabel b = cards.stream().filter(x -> x.getValue() != a.getValue()).findFirst().orElse(null);
        assumeTrue(b != null, "all six cards drew one value");
        click(canvas, a.getPosition());
        // A clicked card shows its value as text, and a face-down card reads ??.
        assertEquals(Integer.toString(a.getValue()), a.text);
        click(canvas, b.getPosition());
        await("the miss to turn back", 3000, () -> "??".equals(a.text) && "??".equals(b.text));
        // A miss costs one: 6 becomes 5.
        assertEquals(5, bar.getCount());

        // The pairs: each leaves the board and raises the counter.
        while (!cards.isEmpty()) {
            // Each card is removed from the local list together with its first mate by value, so
            // each pair is clicked once; get throws if a value has no mate.
            ValueLabel first = cards.remove(0);
            ValueLabel mate = cards.stream().filter(x -> x.getValue() == first.getValue()).findFirst().get();
            cards.remove(mate);
            click(canvas, first.getPosition());
            click(canvas, mate.getPosition());
            await("the pair to leave", 3000,
                    () -> !w.getItems().contains(first) && !w.getItems().contains(mate));
        }
        // Three pairs found after the miss raise 5 to 8.
        assertEquals(8, bar.getCount());

        clickYes(w);
        // The next level must show eight cards among ten items, and the new counter reads 8.
        await("a 2x4 board", 3000, () -> itemsOf(w, ValueLabel.class).size() == 8 && w.itemCount() == 10);
        assertEquals(8, bar(w).getCount());
    }

    @Test
    void spotTheDifferenceRemovesAFoundSpotAndMovesUpALevel() throws Exception {
        SpotGame w = new SpotGame(600, 200);
        game = w;
        Counter bar = bar(w);
        assertEquals(1, bar.getCount());
        // Spots are the items that handle the mouse, cast to Label so that their positions can be
        // clicked.
        List<Label> spots = itemsOf(w, MouseHandler.class).stream().map(Label.class::cast)
                .collect(Collectors.toList());
        assertEquals(1, spots.size());

        click(canvasOf(w), spots.get(0).getPosition());
        // Removal is checked at once because click waits for the event queue to drain, while the
        // counter drop is awaited.
        assertFalse(w.getItems().contains(spots.get(0)));
        await("the counter to drop", 2000, () -> bar.getCount() == 0);

        clickYes(w);
        await("level 2", 3000, () -> itemsOf(w, MouseHandler.class).size() == 2);
        // Level 2 has two spots; the 700 ms pause comes before the window's item total of four is
        // counted.
        Thread.sleep(700);
        assertEquals(4, w.itemCount());
        assertEquals(2, bar(w).getCount());
    }
}
