package jlab.graphics;

import java.awt.event.MouseEvent;

public interface MouseHandler
{
	/**
	 * ShapeGroup passes an event only to the topmost child under the point.
	 */
	void handleMouse( MouseEvent evt );

	// Pre: evt is the description of a mouse press
	// Post: Everything that needs to be done when this
	// mouse press occurs is done

}
