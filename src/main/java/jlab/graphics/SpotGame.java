/*
 * Runs a spot-removal game. startLevel builds two grey ellipse halves, the right one cloned from
 * the left, with a black bar between them, then scatters level extra spots alternately over the
 * two sides. It also adds a counter and a countdown button. Each target removes itself from its
 * panel when handleMouse is called. Every 500 ms, onRefresh sets the counter from the item count
 * and ends the round as won at zero. endRound plays a result animation and then polls clicks until
 * YES or NO restarts a level or exits.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;

/**
 * Spot the difference game
 */
class SpotGame extends GameWindow {
    private int level = 1;
    private Counter bar;
    private Button button;

    /**
   * Create a World
   */
    public SpotGame(int maxX, int maxY) {
        super(100, 100, maxX, maxY,"JLab : DiffSpotGame");
        startLevel(level);
    }

  /**
   * Create a World within a container
   */
    public SpotGame(int maxX, int maxY, Container pane) {
        super(maxX, maxY, pane);
        startLevel(level);
    }

    private void startLevel(int newLevel) {
        // Paired with setAutoRepaint(true) at the end, so the rebuild is not repainted piece by
        // piece.
        setAutoRepaint(false);
        setBackground2(Color.ORANGE);
        refreshAll();
        level = newLevel;
        double maxX = getWidth2();
        double maxY = getHeight2();
        buildBoard(maxX, maxY, 30);
        // The counter starts at the level number, which is also how many spots scatterSpots adds.
        bar = new Counter(40, 30, this.level);
        bar.setColor(Color.PINK);
        addItemAt(bar, 25, 20);
        // The countdown is level*5+5, which gives 10 at level 1 and 15 at level 2. When it
        // finishes, the round ends as lost.
        button = new Button(30, 30, level * 5 + 5) {
            public void onFinish() {
                endRound(false);
            }
        };
        button.setColor(Color.ORANGE);
        addItemAt(button, maxX - 25, 20);
        button.startCountdown(-1, 0);
        scatterSpots(maxX, maxY, level);
        setRefreshInterval(500);
        setAutoRepaint(true);
    }

    private void buildBoard(double maxX, double maxY, int numPoints) {
        ShapeGroup lft = new SpotGroup(maxX / 2, maxY, numPoints);
        // The right half is a clone of the left, so the two start alike and the differences come
        // from scatterSpots.
        SpotGroup rgt = (SpotGroup)lft.clone();
        addItemAtXY(lft, maxX / 4, maxY / 2);
        addItemAtXY(rgt, 3 * maxX / 4, maxY / 2);
        addItem(new Box(maxX / 2 - 2, 0, 4, maxY, Color.BLACK));
    }

    private void scatterSpots(double maxX, double maxY, int numPoints) {
        for (int i = 0; i < numPoints; i++) {
            // Even i goes to the right half through the maxX/2 offset, and odd i goes to the left.
            // With maxX of 800, i=0 lands somewhere from 400 to 800.
            double x = ((i % 2 == 0) ? maxX / 2 : 0) + RandomUtil.randomDouble(maxX / 2);
            double y = RandomUtil.randomDouble(maxY);
            double spotWidth = 10;
            double spotHeight = 10;
            Positionable spot = createSpot(spotWidth, spotHeight);
            addItemAt(spot, x, y);
        }
    }

    private Positionable createSpot(double spotWidth, double spotHeight) {
        // Each size is 5 plus a random part scaled by the requested size, so a request of 10 adds
        // randomDouble(10) to 5.
        double x1 = RandomUtil.randomDouble(spotWidth) + 5;
        double y1 = RandomUtil.randomDouble(spotHeight) + 5;
        Color color = RandomUtil.randomColor();
        Positionable spot;

        if (RandomUtil.randomInt(10) < 5) {
            spot = new BoxTarget(this, x1, y1, color);
        } else {
            spot = new RoundTarget(this, x1, y1, color);
        }
        spot.setAngle(RandomUtil.randomInt(180));
        return spot;
    }

    /**
     * Update the counter and end the round when it reaches zero
     */
  public void onRefresh() {
    // The counter is recomputed from the live item count on each tick, so removals show up without
    // the clicks being tracked.
    bar.setCount(itemCount() - 2);
    if (bar.getCount() == 0) {
      endRound(true);
    }
  }

    /**
     * Ask the user what to do
     */
    final void endRound(boolean victory) {
        // The refresh and the countdown are stopped first, so neither onRefresh nor onFinish
        // starts another endRound during the animation.
        setRefreshInterval(0);
        button.stop();
        Point2 center = getCenter();
        clearItems();
        Label pendulum = new Pendulum(victory ? Pendulum.DIR_LEFT : Pendulum.DIR_RIGHT);
        addItemAtPoint(pendulum, center);
        Label message = new AutoSizeText(victory ? "You Win" : "You Lose", 20, Color.BLUE);
        addItemAtPoint(message, center);
        // Twenty steps of 5% growth scale each label by about 2.65, and twenty turns of 18 degrees
        // spin the message a full 360.
        for (int i = 0; i < 20; i++) {
            pendulum.scaleAbout(1.05, 1.05, center);
            message.scaleAbout(1.05, 1.05, center);
            message.rotateAbout(18, center);
            RandomUtil.sleep(75);
        }
        RandomUtil.sleep(1000);
        refreshAll();
        Label queryText = new AutoSizeText(victory ? "Next Level ?" : "Try Again ?", 20, Color.BLUE);
        addItemAtPoint(queryText, getCenter());
        Label YES = new AutoSizeText("YES", 20, Color.BLUE);
        Label NO = new AutoSizeText("NO", 20, Color.RED);
        YES.setColors(Color.PINK, Color.BLACK);
        NO.setColors(Color.PINK, Color.BLACK);
        double x2 = queryText.getPosition().getX();
        double y2 = queryText.getY() + queryText.getSize() + YES.getSize();
        addItemAt(YES, x2 - YES.getAngle(), y2);
        addItemAt(NO, x2 + NO.getAngle(), y2);
        boolean done = false;
        do {
            Point2 clickPoint = getLastPos();
            Label selection = itemAtPoint(clickPoint);
            if (selection != null) {
                // Choose...
                if (selection.equals(YES)) { // Next Level...
                    done = true;
                    // YES after a win moves to the next level, and YES after a loss replays the
                    // same level.
                    startLevel(level + (victory ? 1 : 0));
                }
                if (selection.equals(NO)) {
                    done = true;
                    if (victory) { // Try Again!
                        startLevel(level);
                    } else { // QUIT
                        System.exit(0);
                    }
                }
            }
        } while (!done);
    }

    // One half of the board: a grey ellipse with random spots clipped to it

    class SpotGroup extends ShapeGroup implements MouseHandler {
        /**
         * As an inner class, SpotGroup uses the outer game's createSpot to make its spots. Each
         * spot is up to a fifth of the group's size and is placed at random within its bounding
         * box.
         */
        public SpotGroup(double maxX, double maxY, int numPoints) {
            EllipseShape petri = new EllipseShape(maxX, maxY);
            petri.setColor(new Color(200, 200, 200));
            add(petri);
            // Clipping to the ellipse hides the parts of spots that fall near the box corners
            // outside it.
            setClip(petri);
            for (int i = 0; i < numPoints; i++) {
                double width = maxX / 5;
                double height = maxY / 5;
                Positionable spot = createSpot(width, height);
                double x = RandomUtil.randomDouble(maxX);
                double y = RandomUtil.randomDouble(maxY);
                addAt(spot, x, y);
            }
        }
    }

    // Spot shapes that respond to mouse clicks
    static class RoundTarget extends EllipseShape implements MouseHandler {
        private final SpotGame game;

        public RoundTarget(SpotGame game, double width, double height, Color color) {
            super(width, height, color);
            this.game = game;
        }

        /**
         * A click removes this round spot from the panel that holds it.
         */
        public void handleMouse(MouseEvent event) {
            panel.removeItem(this);
        }
    }

    static class BoxTarget extends Box implements MouseHandler {
        private final SpotGame game;

        public BoxTarget(SpotGame game, double width, double height, Color color) {
            super(width, height, color);
            this.game = game;
        }

        /**
         * A click removes this box spot from the panel that holds it.
         */
        public void handleMouse(MouseEvent event) {
            panel.removeItem(this);
        }
    }
}
