/*
 * Keeps a wall-clock time in three counters, seeds them from the system clock, then advances them
 * once per second from a timer, refreshing an optional text label and the attached window.
 */
package jlab.graphics;

import java.awt.Color;
import java.util.Calendar;

/**
 * A simple clock that displays the current time.
 */
class Dial extends ShapeGroup {

    protected int hours;
    protected int minutes;
    protected int seconds;

    AutoSizeText label;

    /**
     * Leaves label null, so updateLabel has nothing to show.
     */
    public Dial() {
        hours = 0;
        minutes = 0;
        seconds = 0;
        resetTime();
    }

    public Dial(int x, int y) {
        hours = 0;
        minutes = 0;
        seconds = 0;
        label = new AutoSizeText("00:00:00", y - 10);
        label.setColors(Color.LIGHT_GRAY, Color.BLACK);
        add(label);

        resetTime();
    }


    public void resetTime() {
        Calendar cal = Calendar.getInstance();
        hours = cal.get(Calendar.HOUR_OF_DAY);
        minutes = cal.get(Calendar.MINUTE);
        seconds = cal.get(Calendar.SECOND);
        setTimerInterval(1000);
    }

    /**
     * Advances the clock by one second.
     */
    public void tick() {
        seconds = (seconds + 1) % 60;
        // The && short-circuit bumps minutes only when seconds wrap to 0; e.g. 23:59:59 becomes
        // 0:0:0 after the modulo below.
        if (seconds == 0 && (minutes = (minutes + 1) % 60) == 0) {
            ++hours;
        }

        hours %= 24;
        if (panel != null) {
            updateLabel();
            panel.repaint();
        }
    }

    protected void updateLabel() {
        if (label != null) {
            // Fields are not zero-padded, so 9:05:03 shows as "9:5:3".
            label.setText(hours + ":" + minutes + ":" + seconds);
        }
    }

}
