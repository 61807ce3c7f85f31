package jlab.graphics;

public class Button extends Counter {

    protected int step;
    protected int finish;


    public Button(int w, int h, int n) {
        super(w, h, n);
    }

    /**
     * Starts an automatic countdown at 1 second intervals.
     */
    public void startCountdown(int step, int finish) {
        this.step = step;
        this.finish = finish;
        setTimerInterval(1000);
    }

    /**
     * Called every time this counter should be updated.
     */
    public void tick() {
        // The count moves by step on every tick. The countdown ends only when the count equals
        // finish exactly.
        super.setCount(super.getCount() + step);
        if (super.getCount() == finish) {
            setTimerInterval(0);
            onFinish();
        }
    }

    public void stop() {
        setTimerInterval(0);
    }

     /**
      * Override to react to the end of a countdown. It is called after the timer has been stopped.
      */
     public void onFinish() {

     }


}
