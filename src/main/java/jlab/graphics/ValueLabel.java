package jlab.graphics;

/**
 * A box that shows an integer value, or a "??" placeholder while the
 * value is hidden.
 */
class ValueLabel extends Box {

	/**
	 * These sizes are static and not final, so a change affects every label created afterwards.
	 */
	public static int WIDTH = 60;
	public static int HEIGHT= 100;
        public static int FONT_SIZE = 50;

    /**
     * The value held by this label.
     */
    int  value;

    /**
     * Creates a label showing the placeholder text.
     */
    public ValueLabel( ) {
         // Every label starts at 60 by 100 and shows "??" at size 50.
         super(WIDTH,HEIGHT);
         super.setTextSize("??", FONT_SIZE);

    }


    /**
     * Sets the value held by this label.
     *
     * @param n the new value
     */
    public void  setValue(int n) {
           // Only stores the value; the display changes when showValue is called.
           value =n;
        }


    /**
     * Returns the value held by this label.
     *
     * @return the value
     */
    public int getValue( ) {
        return value;
    }


    /**
     * Displays the value as text.
     */
   public void showValue ( ) {
             super.setNumber(value);
      }

    /**
     * Displays the placeholder text instead of the value.
     */
   public void showPlaceholder ( ) {
              super.setText("??");

      }


}
