/*
 * Runs a card-matching game. startGame fills a rows×cols grid with shuffled pairs of random values
 * and adds a counter and a countdown button. Mouse presses turn up at most two cards, and the
 * second one starts a one-second refresh. onRefresh then either removes a matching pair and
 * increments the counter, or hides both cards and decrements it. endGame plays a result animation
 * and then polls clicks until YES or NO is picked, which restarts the game or exits. firstCard and
 * secondCard hold the pair in progress, and only onRefresh clears them.
 */
package jlab.graphics;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;

class MemoryGame extends GameWindow {
    private int totalCards;
    private int rows;
    private int cols;
    private ValueLabel[][] cards;
    private Counter bar;
    private Button button;

    ValueLabel firstCard;
    ValueLabel secondCard;

    public MemoryGame(int maxX, int maxY) {
        super(100, 100, maxX, maxY,"JLab : MemoryGame");
        startGame(2, 3);
    }

  public MemoryGame(int maxX, int maxY, Container pane) {
    super(maxX, maxY, pane);
    startGame(2, 3);
  }
    private void startGame(int newR, int newC) {
        setBackground2(RandomUtil.randomColor());
        refreshAll();
        rows = newR;
        cols = newC;
        // ValueLabel.WIDTH and HEIGHT are static, and they are set here before any card is built,
        // so each card fills one equal cell of the window.
        ValueLabel.WIDTH = (int)(getWidth2() / cols);
        ValueLabel.HEIGHT = (int)(getHeight2() / rows);
        totalCards = rows * cols;
        int[] values = new int[rows * cols];
        // Each value in the first half is copied into the matching slot of the second half, which
        // gives every value a partner. This pairing needs an even card count, and rows stays 2 in
        // every call made here.
        for (int i = 0; i < values.length/2; i++) {
            values[i] = values[i+values.length/2] = RandomUtil.randomInt(100);

        }
        // Makes values.length swaps between random index pairs. When n1 equals n2, that swap
        // changes nothing.
        for (int i = 0; i < values.length; i++) {
            int n1 = RandomUtil.randomInt(values.length);
            int n2 = RandomUtil.randomInt(values.length);
            int tmp = values[n1];
            values[n1] = values[n2];
            values[n2] = tmp;
        }

        cards = new ValueLabel[rows][cols];
        for (int r = 0; r < cards.length; r++) {
            for (int c = 0; c < cards[r].length; c++) {
                cards[r][c] = new ValueLabel();
                cards[r][c].setSize(c * ValueLabel.WIDTH, r * ValueLabel.HEIGHT);
                // Cards are indexed in row-major order, so with 3 columns card (1,2) takes
                // values[5].
                cards[r][c].setValue(values[(r * cards[r].length) + c]);
                attachItem(cards[r][c]);
            }
        }
        // The counter starts at the number of cards. Each missed pair lowers it, and reaching 0
        // ends the game as lost.
        bar = new Counter(40, 30, totalCards);
        bar.setColor(Color.PINK);
        addItemAt(bar, 25, 20);
        // The countdown runs 4 per card, which is 24 for the starting 2x3 grid. When it finishes,
        // the game ends as lost.
        button = new Button(30, 30, totalCards * 4) {
            public void onFinish() {
                endGame(false);
            }
        };
        button.setColor(Color.PINK);
        addItemAt(button, getWidth2() - 25, 20);
        button.startCountdown(-1, 0);
    }

    /**
     * Turn over the clicked card.
     */
    public void onMousePressed(MouseEvent event) {
        Point clickPos = event.getPoint();
        Label clicked = itemAt(clickPos);
        if (clicked != null) {
            if (clicked instanceof ValueLabel) {
                ValueLabel card = (ValueLabel)clicked;
                // Clicking the first card again is ignored by the firstCard != card test. Clicks
                // made while a pair is waiting for onRefresh do nothing.
                if (firstCard == null) {
                    firstCard = card;
                    card.showValue();
                } else if (secondCard == null) {
                    if (firstCard != card) {
                        secondCard = card;
                        card.showValue();
                        // The delay gives time to see the second card before onRefresh compares the
                        // pair.
                        setRefreshInterval(1000);
                    }
                }
            }
        }
    }


    public void onRefresh() {
        // Expects both cards to be set, because the only nonzero refresh interval here is set
        // after the second pick.
        if (firstCard.getValue() == secondCard.getValue()) {
            removeItem(firstCard);
            removeItem(secondCard);
            bar.increment();
        } else {
            firstCard.showPlaceholder();
            secondCard.showPlaceholder();
            bar.decrement();
        }
        // Win when only two shapes are left
        if (getItems().size() == 2) {
            endGame(true);
        }
        if (0 == bar.getCount()) {
            endGame(false);
        }

        // These run after any endGame restart returns, so a new game begins with no pending pair
        // and with refresh off.
        secondCard = null;
        firstCard = null;
        setRefreshInterval(0);
    }


    /**
     * Runs on the caller's thread: the 20 steps of 100 ms sleeps animate for about two seconds,
     * then the method loops on getLastPos until a click lands on YES or NO.
     */
    public void endGame(boolean victory) {
        setRefreshInterval(0);
        button.stop();
        Label pendulum = new Pendulum((victory) ? Pendulum.DIR_LEFT : Pendulum.DIR_RIGHT);
        addItemAtPoint(pendulum, getCenter());
        Label message = new AutoSizeText((victory) ? "You Win" : "You Lose", 20, Color.BLUE);
        addItemAtPoint(message, getCenter());
        for (int i = 0; i < 20; i++) {
            pendulum.scaleAbout(1.05, 1.05, getCenter());
            message.scaleAbout(1.05, 1.05, getCenter());
            RandomUtil.sleep(100);
        }
        refreshAll();
        Label queryText = new AutoSizeText((victory) ? "Next Level ?" : "Try Again ?", 20, Color.BLUE);
        addItemAtPoint(queryText, getCenter());
        Label YES = new AutoSizeText("YES", 20, Color.BLUE);
        Label NO = new AutoSizeText("NO", 20, Color.RED);
        YES.setColors(Color.PINK, Color.BLACK);
        NO.setColors(Color.PINK, Color.BLACK);
        double x2 = queryText.getPosition().getX();
        double y2 = queryText.getY() + queryText.getSize() + YES.getSize();
        // getAngle of each label is used as the sideways offset, which puts YES to the left and NO
        // to the right of the query text.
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
                    // YES after a win adds a column, for example going from 2x3 to 2x4. YES after
                    // a loss replays the same size.
                    startGame(rows, cols + ((victory) ? 1 : 0));
                }
                if (selection.equals(NO)) {
                    done = true;
                    if (victory) { // Try Again!
                        startGame(rows, cols);
                    } else { // QUIT
                        System.exit(0);
                    }
                }
            }
        } while (!done);
    }
}
