package jlab.graphics;

/**
 * The class describes an object that represents an integer counter
 */

public class Counter extends Box
{

     int count;

      public Counter( int w, int h, int n )
         {
	 super( w, h );
	 count = n;
         // The starting value is shown right away.
         updateDisplay( count );

         }

    /**
     * Causes this Counter to increase by one.
     */
     public void increment( ) {
          // The new value is shown after the change. There is no limit, so int wraps past
          // Integer.MAX_VALUE.
          updateDisplay( ++count );
       }

    /**
     * Causes this Counter to decrease by one.
     */
     public void decrement( ) {
          updateDisplay( --count );
       }

    /**
     * Explicitly sets the value of this Counter.
     * @param count the new value of this Counter
     */
    public void setCount(int count)  {
            this.count = count;
         updateDisplay( this.count );
         }


    /**
     * Returns this Counter's value.
     */
    public int getCount( ) {
          return count;
       }

 private void updateDisplay( int n) {
          super.setNumber(n);
	// Reapplies the current position after the text changes.
	super.setPosition(super.getPosition());
	}

}
