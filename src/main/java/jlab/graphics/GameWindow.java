package jlab.graphics;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A window with a persistent off-screen drawing plus a list of attached items. addItem paints a
 * shape once into the drawing. attachItem keeps it in items, so it is redrawn every frame and can
 * get clicks and step calls.
 */
public class GameWindow {


    /**
     * The window.
     */
    private Container container;

    /**
     * Items that live here.
     */
    ArrayList items = new ArrayList();


    /**
     * Used to handle timer tasks.
     */
    private Timer refreshTimer, repaintTimer;

    /**
     * The screen proxy and off-screen buffer.
     */
    private PanelCanvas canvas;

    /**
     * The drawing colors and mode.
     */
    private Color background, foreground;
    /**
     * Remembered so that setBackground2 can redo XOR mode against the new background.
     */
    private int drawMode;
    private static final int MODE_PAINT = 0;
    private static final int MODE_XOR = 1;

    private boolean autoRepaint = true;

    /**
     * Creates a new 250x250 window entitled "JLab".
     */
    public GameWindow() {
        this(250, 250);
    }

    /**
     * Creates a new window with the specified content panel.
     *
     * @param c content panel
     */
    public GameWindow(Container c) {
        this(250, 250, c);
    }

    /**
     * Creates a new window entitled "JLab" with the specified size.
     *
     * @param w width
     * @param h height
     */
    public GameWindow(int w, int h) {
        this(0, 0, w, h, "JLab");
    }

    /**
     * Creates a new window with the specified size and title.
     *
     * @param w width
     * @param h height
     */
    public GameWindow(int w, int h, String title) {
        this(0, 0, w, h, title);
    }

    /**
     * Creates a new window with the specified content panel and size.
     *
     * @param w width
     * @param h height
     */
    public GameWindow(int w, int h, Container c) {
        // The given container is used as is: no pack or setVisible here, so the caller lays it out
        // and shows it.
        container = c;
        canvas = new PanelCanvas(this, w, h);
        container.add("Center", canvas);
        setForeground2(Color.black);
        setBackground2(Color.white);
        setPaintMode2();
    }

    public GameWindow(int x, int y, int w, int h, String title) {
        Frame frame = new Frame(title);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the frame ends the whole JVM.
                System.exit(0);
            }
        });
        container = frame;
        canvas = new PanelCanvas(this, w, h);
        container.add("Center", canvas);
        frame.pack();
        frame.setLocation(x, y);
        container.setVisible(true);
        // These run after pack, which makes the canvas displayable, so the buffers they create
        // come from createImage.
        setForeground2(Color.black);
        setBackground2(Color.white);
        setPaintMode2();
    }

    /**
     * Returns the width of the canvas.
     *
     */

    public double getWidth2() {
        return getBounds().getWidth();
    }

    /**
     * Returns the height of the canvas.
     *
     */
    public double getHeight2() {
        return getBounds().getHeight();
    }

    /**
     * Returns a Point2 representing the center of this pane.
     *
     */
    public Point2 getCenter() {
        // Center in canvas-local coordinates, ignoring where the canvas sits, e.g. a 250x250
        // canvas gives (125, 125).
        RectangularShape s = getBounds();
        return new Point2(s.getWidth() / 2.0, s.getHeight() / 2.0);
    }

    /**
     * Gets the rectangular bounds of the panel.
     *
     */
    public Rectangle2D getBounds() {
        return canvas.getBounds();
    }


    /**
     * Gets the coordinates of the mouse. Note that pixels coords are returned.
     *
     */
    public Point2 getMousePos() {
        // Last position seen by any mouse event, in canvas pixels, returned as a copy.
        return canvas.getMousePos();
    }

    /**
     * Returns true if the mouse button is being held down.
     */
    public boolean isMouseDown() {
        return canvas.isPressed();
    }

    /**
     * Returns true if the mouse button is up.
     */
    public boolean isMouseUp() {
        return !canvas.isPressed();
    }

    /**
     * Blocks until the mouse button is pressed. Returns the mouse coordinates at
     * that time.
     */
    public Point2 getPressPos() {
        // Blocks the calling thread until the next press. The press arrives on the AWT event
        // thread, so calling this from that thread never returns.
        return canvas.awaitPress();
    }

    /**
     * Blocks until the mouse button is released. The mouse coordinates at the
     * time of release are returned.
     */
    public Point2 getMousePosition() {
        return canvas.awaitRelease();
    }

    /**
     * Waits for a mouse up/down sequence. Returns the coords of the mouse up.
     */
    public Point2 getLastPos() {
        // A full click: waits for a press, then for the following release.
        canvas.awaitPress();
        return canvas.awaitRelease();
    }

    /**
     * Sets the drawing color.
     *
     */
    public void setForeground2(Color color) {
        canvas.getDrawingGraphics().setColor(color);
        foreground = color;
    }

    /**
     * Sets the background color.
     *
     */
    public void setBackground2(Color color) {
        background = color;
        // XOR mode captures the background color when it is set, so it has to be reapplied with
        // the new one.
        if (drawMode == MODE_XOR) {
            setXorMode();
        }
        canvas.setBackground(color);
    }

    /**
     * Sets mode in which new objects will replace those behind them. All items
     * are drawn in the current mode.
     */
    public void setPaintMode2() {
        drawMode = MODE_PAINT;
        canvas.getDrawingGraphics().setPaintMode();
    }

    /**
     * Sets mode in which items are drawn in such a way that overlapping regions
     * take on the inverse color.
     */
    public void setXorMode() {
        drawMode = MODE_XOR;
        // In XOR mode, drawing the same shape twice restores the pixels under it.
        canvas.getDrawingGraphics().setXORMode(background);
    }

    /**
     * Sets the location of the canvas.
     *
     * @param x x location
     * @param y y location
     */
    public void setLocation(int x, int y) {
        container.setLocation(x, y);
    }

    /**
     * Sets the size of the drawing surface.
     *
     * @param w width
     * @param h height
     */
    public void setCanvasSize(int w, int h) {
        // Casts the container to Frame, so this only works for windows built with a frame.
        canvas.setSize(w, h);
        ((Frame) (container)).pack(); // to make window fit...
    }


    /**
     * Draws an image file at (0, 0).
     *
     * @param name name of image file
     */
    public void drawImageFile(String name) {
        drawImageFileAt(name, 0, 0);
    }

    /**
     * Draws an image file with top-left corner at (x, y).
     *
     * @param name name of image file
     * @param x    x coordinate
     * @param y    y coordinate
     */
    public void drawImageFileAt(String name, int x, int y) {
        drawImageAt(loadImage(name), x, y);
    }

    /**
     * Draws an image at the specified location.
     *
     * @param img the image
     * @param x   x coordinate
     * @param y   y coordinate
     */
    public void drawImageAt(Image img, int x, int y) {
        // The image goes into the persistent drawing, not into items.
        canvas.drawImage(img, x, y);
        if (autoRepaint) {
            repaint();
        }
    }

    /**
     * Loads an image from a file but does not draw it.
     *
     * @see #drawImageAt(Image, int, int)
     */
    public Image loadImage(String filename) {
        return canvas.loadImage(filename);
    }

    /**
     * Loads an audio file.
     */
    public AudioClip loadAudio(String name) {
        URL url = null;
        try {
            // The name is a file path turned into a file: URL. A malformed one leaves url null,
            // and that null is passed on.
            url = new URL("file:" + name);
        } catch (MalformedURLException e) {
        }
        return Applet.newAudioClip(url);
    }

    /**
     * Returns the Graphics object used to draw on the window's buffer.
     */
    public Graphics2D getGraphics() {
        // Drawing through this writes straight into the persistent buffer. A repaint is needed to
        // show it.
        return canvas.getDrawingGraphics();
    }

    /**
     * Draws a text string of the given size with its position at the
     * specified point.
     *
     * @param text string to be drawn
     * @param size size of the text
     * @param x    x coordinate
     * @param y    y coordinate
     */
    public void addText(String text, double size, double x, double y) {
        // The text is painted once into the buffer and is not attached.
        addItemAtXY(new AutoSizeText(text, size), x, y);
    }

    /**
     * Draws a shape at the specified (x, y) location.
     *
     * @param shape the Shape to be drawn
     * @param x     x coordinate
     * @param y     y coordinate
     */
    public void addItemAtXY(Positionable shape, double x, double y) {
        placeItem(shape, new Point2(x, y));
    }


    /**
     * Draws a shape at the specified (x, y) location.
     *
     * @param shape the Shape to be drawn
     * @param p     Point2 location
     */

    public void placeItem(Positionable shape, Point2 p) {
        // Position is set first, because addItem paints right away.
        shape.setPosition(p);
        addItem(shape);
    }


    /**
     * Draws a shape.
     *
     * @param shape the Shape to be drawn
     */
    public void addItem(Positionable shape) {
        // Painted once with the shape's current state. Later changes to the shape do not show, and
        // the shape is not added to items.
        shape.draw(canvas.getDrawingGraphics());
        if (autoRepaint) {
            repaint();
        }
    }

    /**
     * Turns on or off automatic repaint of all objects.
     *
     * @param onOff true if on
     */
    public void setAutoRepaint(boolean onOff) {
        // Turning auto repaint on repaints at once to catch up on pending changes.
        autoRepaint = onOff;
        if (autoRepaint) {
            repaint();
        }
    }

    /**
     * Indicates whether auto repaint is in use.
     *
     */
    public boolean isAutoRepaint() {
        return autoRepaint;
    }

    /**
     * Erases the surface and removes all shapes.
     */
    public void refreshAll() {
        clearCanvas();
        clearItems();
    }

    /**
     * Clears the canvas. Individually added shapes still remain.
     */
    public void clearCanvas() {
        canvas.clear();
        if (autoRepaint) {
            repaint();
        }
    }

    /**
     * Clears the list of attached items.
     */
    public synchronized void clearItems() {
        // onAdded is not undone here, so removed items keep their panel and their own changes
        // still repaint this window.
        items.clear();
        if (autoRepaint) {
            repaint();
        }
    }

    /**
     * Removes a shape.
     *
     * @param shape the shape to be removed
     */
    public synchronized void removeItem(Positionable shape) {
        // ArrayList.remove drops only the first equal entry. A shape attached twice stays once.
        items.remove(shape);
        if (autoRepaint) {
            repaint();
        }
    }

    public void addItemAt(Positionable shape, double x, double y) {
        addItemAtPoint(shape, new Point2(x, y));
    }

    public void addItemAtPoint(Positionable shape, Point2 p) {
        shape.setPosition(p);
        attachItem(shape);
    }


    public synchronized void attachItem(Positionable shape) {
        // List order is paint order: later items are drawn on top and are hit first. onAdded gives
        // the item this window, so its own changes can request repaints.
        items.add(shape);
        shape.onAdded(this);
        if (autoRepaint) {
            repaint();
        }
    }

    /**
     * Draws everything. Note that the screen is active, but may not actually
     * reflect all changes unless repaint is called.
     */
    public synchronized void repaint() {
        // PanelCanvas.update paints without clearing first, so this does not flicker.
        canvas.repaint();
    }

    /**
     * Determines the interval between screen refreshes.
     *
     * @param delay ms between refreshes
     */

    public synchronized void setRefreshInterval(int delay) {
        // This timer drives step and onRefresh. A delay of zero or less only cancels the current
        // one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (delay > 0) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    if (items != null && !items.isEmpty()) {
                        // Steps over a copy, so step may attach or remove items without breaking
                        // the loop.
                        ArrayList clone = (ArrayList) items.clone();
                        ListIterator iter = clone.listIterator();
                        while (iter.hasNext()) {
                            final Object o = iter.next();
                            if (o instanceof Steppable) {
                                ((Steppable) o).step();
                            }
                        }
                    }
                    // Runs on the timer thread after all steps, even when there are no items.
                    onRefresh();
                }
            }, delay, delay);
        }
    }

    /**
     * Hook for a listener.
     */
    public void onRefresh() {
    }

    /**
     * Determines the interval between canvas updates
     *
     * @param delay ms between repaints
     */
    public void setRepaintInterval(int delay) {
        if (repaintTimer != null) {
            repaintTimer.cancel();
        }
        if (delay > 0) {
            repaintTimer = new Timer();
            repaintTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    repaint();
                    onRepaint();
                }
            }, delay, delay);
        }
    }

    /**
     * Hook for a listener.
     */
    public void onRepaint() {
    }

    /*
    * Returns the shape at the given position.
    */

    public Label itemAt(Point2D position) {
        return itemAtPoint(new Point2(position.getX(), position.getY()));
    }

    /**
     * Returns the topmost shape (added through attachItem()) that contains the
     * position given.
     *
     */
    public Label itemAtPoint(Point2 position) {
        if (items == null || items.isEmpty()) {
            return null;
        } else {
            ArrayList clone = (ArrayList) items.clone();
            // Walks from the end, so the topmost (last attached) item wins. Entries that are not
            // Labels are skipped.
            ListIterator iter = clone.listIterator(clone.size());
            Object candidate;
            while (iter.hasPrevious()) {
                candidate = iter.previous();
                if ((candidate instanceof Label)) {
                    if (((Label) candidate).containsPoint(position)) {
                        return (Label) candidate;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns a shallow copy of the attached shape list.
     *
     */
    public List getItems() {
        // Changing the returned list does not change the window, but the items in it are the same
        // objects.
        return (List) items.clone();
    }

    /**
     * Returns the number of shapes attached through attachItem().
     *
     */

    public int itemCount() {
        return items.size();
    }

    /**
     * Called by the PanelCanvas whenever the mouse is clicked. Forwards the
     * event to the topmost attached MouseHandler that contains the click point.
     *
     * @param e the mouse event
     */

    public void dispatchClick(MouseEvent e) {
        if (items == null || items.isEmpty()) {
            return;
        } else {
            // The click point is in canvas pixels. Label.contains maps it through each item's
            // inverse transform.
            Point p = e.getPoint();
            ArrayList clone = (ArrayList) items.clone();
            ListIterator iter = clone.listIterator(clone.size());
            Object candidate;
            while (iter.hasPrevious()) {
                candidate = iter.previous();
                // Only items that are both Label and MouseHandler get clicks. The first hit ends
                // the search, so items below it never see the click.
                if ((candidate instanceof MouseHandler && candidate instanceof Label)) {
                    if (((Label) candidate).contains(p)) {
                        ((MouseHandler) candidate).handleMouse(e);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Called by the PanelCanvas whenever the mouse is pressed. By default, this
     * method does nothing. Subclasses may override it to provide event handling.
     *
     */
    public void onMousePressed(MouseEvent e) {
    }

    /**
     * Called by the PanelCanvas whenever the mouse is released. By default, this
     * method does nothing. Subclasses may override it to provide event handling.
     *
     */
    public void onMouseReleased(MouseEvent e) {
    }

    /**
     * Called by the PanelCanvas whenever the mouse is dragged. By default, this
     * method does nothing. Subclasses may override it to provide event handling.
     *
     */
    public void onMouseDragged(MouseEvent e) {
    }

    /**
     * Called by the PanelCanvas whenever the mouse enters the panel. By default,
     * this method does nothing. Subclasses may override it to provide event
     * handling.
     *
     */
    public void onMouseEntered(MouseEvent event) {
    }

    /**
     * Called by the PanelCanvas whenever the mouse exits the panel. By default,
     * this method does nothing. Subclasses may override it to provide event
     * handling.
     *
     */
    public void onMouseExited(MouseEvent event) {
    }

    /**
     * Called by the PanelCanvas whenever the mouse is moved. By default, this
     * method does nothing. Subclasses may override it to provide event handling.
     *
     */
    public void onMouseMoved(MouseEvent e) {
    }

    /**
     * Draws a small cross at the specified coordinates.
     *
     * @param p the Point2
     */
    public void drawCross(Point2 p) {
        // Two 20-pixel lines centered on p, e.g. p = (50, 50) gives (40, 50)-(60, 50) and (50,
        // 40)-(50, 60).
        addItem(new LineSegment(p.getX() - 10, p.getY(), p.getX() + 10, p.getY()));
        addItem(new LineSegment(p.getX(), p.getY() - 10, p.getX(), p.getY() + 10));
    }


    /**
     * A canvas used for painting.
     */
    static class PanelCanvas extends Canvas implements MouseListener,
            MouseMotionListener {
        /**
         * The last mouse coordinates (always pixels).
         */
        private Point2 mousePos;
        /**
         * Back buffer.
         */

        private BufferedImage buffer, backBuffer;

        private final GameWindow owner;

        /**
         * Off-screen graphics object.
         */
        private Graphics2D graphics, bufferGraphics;
        /**
         * Canvas dimensions.
         */
        private int width;
        private int height;
        /**
         * Indicates whether the mouse is pressed.
         */
        private volatile boolean pressed;
        /**
         * Used to turn mouse events into signals.
         */
        private Signal downSignal, upSignal;

        public PanelCanvas(GameWindow owner) {
            this(owner, 250, 250);
        }


        public PanelCanvas(GameWindow owner, int w, int h) {
            this.owner = owner;
            setBackground(Color.white);
            setForeground(Color.black);
            setSize(w, h);
            width = w;
            height = h;
            buffer = null;
            graphics = null;
            addMouseListener(this);
            addMouseMotionListener(this);
            mousePos = new Point2();
            // Waiters wake only on the next signal, not on a state already reached, which is why
            // awaitPress and awaitRelease check pressed first.
            downSignal = new Signal();upSignal = new Signal();
        }

        /**
         * Get the coordinates of the last mouse movement.
         */
        public Point2 getMousePos() {
            // Returns a copy, so callers cannot move the stored position.
            return new Point2(mousePos);
        }

        /**
         * Call this to indicate that the mouse has been pressed.
         */
        private void markPressed() {
            boolean wasPressed = pressed;
            pressed = true;
            // Signals only on the change from up to down, so repeated drag events do not wake
            // waiters again.
            if (!wasPressed) {
                downSignal.signal();
            }
        }

        /**
         * Call this to indicate that the mouse has been released.
         */
        private void markReleased() {
            boolean wasPressed = pressed;
            pressed = false;
            if (wasPressed) {
                upSignal.signal();
            }
        }

        /**
         * Indicates whether the mouse is currently pressed.
         */
        public boolean isPressed() {
            return pressed;
        }

        public void mousePressed(MouseEvent evt) {
            mousePos.setSize(evt.getX(), evt.getY());
            markPressed();
            owner.onMousePressed(evt);
        }

        public void mouseReleased(MouseEvent evt) {
            mousePos.setSize(evt.getX(), evt.getY());
            markReleased();
            owner.onMouseReleased(evt);
        }

        public void mouseEntered(MouseEvent evt) {
            mousePos.setSize(evt.getX(), evt.getY());
            owner.onMouseEntered(evt);
        }

        public void mouseExited(MouseEvent evt) {
            mousePos.setSize(evt.getX(), evt.getY());
            owner.onMouseExited(evt);
        }

        /**
         * Marks the mouse as released and dispatches the click to the owner.
         */
        public void mouseClicked(MouseEvent evt) {
            mousePos.setSize(evt.getX(), evt.getY());
            // A click also counts as a release.
            markReleased();
            owner.dispatchClick(evt);
        }

        public void mouseDragged(MouseEvent evt) {
            mousePos.setSize(evt.getX(), evt.getY());
            markPressed();
            owner.onMouseDragged(evt);
        }

        public void mouseMoved(MouseEvent evt) {
            mousePos.setSize(evt.getX(), evt.getY());
            // A move without a button counts as released, which wakes awaitRelease if the release
            // event itself was missed.
            markReleased();
            owner.onMouseMoved(evt);
        }

        // -------------------------------
        // MOUSE UTILS
        // -------------------------------
        /**
         * Waits for the mouse button to be pressed.
         */
        public Point2 awaitPress() {
            // Returns at once if the button is already down. The check and the wait hold the
            // signal's lock, so a press between them is not missed.
            synchronized (downSignal) {
                if (!pressed) {
                    downSignal.await();
                }
            }
            return getMousePos();
        }

        /**
         * Waits for the mouse button to be released.
         */
        public Point2 awaitRelease() {
            synchronized (upSignal) {
                if (pressed) {
                    upSignal.await();
                }
            }
            return getMousePos();
        }

        /**
         * Gets a graphics object from the back buffer.
         */
        public synchronized Graphics2D getDrawingGraphics() {
            // Buffers are created on the first drawing call.
            if (buffer == null) {
                createBuffers();
            }
            return graphics;
        }

        /**
         * Draws an image at the specified location.
         */
        public void drawImage(Image img, int x, int y) {
            getDrawingGraphics().drawImage(img, x, y, this);
        }

        public Image loadImage(String filename) {
            // getImage loads in the background. MediaTracker waits until loading is done, so the
            // size is known when the image is drawn. An interrupt ends the wait early and may
            // leave the image incomplete.
            Image image = Toolkit.getDefaultToolkit().getImage(filename);
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(image, 0);
            try {
                tracker.waitForAll();
            } catch (InterruptedException ie) {
            }
            return image;
        }

        /**
         * Clears the display to the current background color.
         */
        public void clear() {
            getDrawingGraphics().setBackground(owner.background);
            // Clears only the stored width x height, which tracks the last buffer size.
            getDrawingGraphics().clearRect(0, 0, width, height);
        }

        /**
         * Draws the back buffer.
         */
        public void update(Graphics g) {
            // The default update clears to the background before painting. Skipping that avoids
            // flicker, since the buffer covers the whole canvas.
            paint(g);
        }

        public synchronized void paint(Graphics screen) {
            // the double-buffering...
            if (buffer == null || getWidth() != width || getHeight() != height) {
                // A resize rebuilds the buffers and keeps the old drawing at the top left.
                createBuffers();
            }
            if (buffer == null) {
                return;
            } else {
                if (bufferGraphics != null
                        && owner.items != null
                        && !owner.items.isEmpty()) {
                    // Each frame starts backBuffer as a copy of the persistent buffer and paints
                    // the items over it. Items never become part of the persistent drawing, so
                    // moving them leaves no trails.
                    bufferGraphics.drawImage(buffer, 0, 0, null);
                    // Iterates a copy of the list, taken under the window's lock that guards its
                    // changes. Every entry must be a Positionable, or the cast throws.
                    ListIterator iter;
                    synchronized (owner) {
                        iter = ((ArrayList) owner.items.clone()).listIterator();
                    }
                    while (iter.hasNext()) {
                        ((Positionable) iter.next()).draw(bufferGraphics);
                    }
                    screen.drawImage(backBuffer, 0, 0, this);
                } else {
                    // With no items, the persistent buffer is shown directly.
                    screen.drawImage(buffer, 0, 0, this);
                }
            }
        }

        /**
         * Recreates the buffers at the current canvas size, keeping the
         * existing drawing.
         */
        private void createBuffers() {
            width = getWidth();
            height = getHeight();
            // createImage returns null until the canvas is displayable, so a plain image stands in
            // before then.
            backBuffer = isDisplayable() ? (BufferedImage) createImage(width, height)
                    : new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            bufferGraphics = backBuffer.createGraphics();
            if (buffer != null) {
                bufferGraphics.drawImage(buffer, 0, 0, null);
            }
            // The first image, holding the old content, becomes buffer, and graphics always draws
            // into it. The second, blank image is the scratch backBuffer used by paint.
            buffer = backBuffer;
            graphics = bufferGraphics;
            // The new drawing keeps the window's drawing colour and mode.
            graphics.setColor(owner.foreground);
            if (owner.drawMode == MODE_XOR) {
                graphics.setXORMode(owner.background);
            }
            backBuffer = isDisplayable() ? (BufferedImage) createImage(width, height)
                    : new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            bufferGraphics = backBuffer.createGraphics();
        }

        /**
         * Reduces the font size of the graphics object until the text fits the
         * given width and the maximum font height, or the minimum size is
         * reached.
         */
        Font fitFont(Graphics2D g, String text, int width) {
            // Shrinks one point at a time until the line height is at most 15 pixels and the text
            // fits, e.g. size 20 tries 19, 18 and so on. It stops at size 6 even if the text still
            // does not fit.
            boolean done = false;
            Font f = g.getFont();
            FontMetrics fm = g.getFontMetrics();
            int size = f.getSize();
            String name = f.getName();
            int style = f.getStyle();
            while (!done) {
                if (fm.getHeight() > MAX_FONT_HEIGHT
                        || fm.stringWidth(text) > width) {
                    // reduce font size and try again
                    if (size <= MIN_FONT_SIZE) {
                        // just need to bail...
                        done = true;
                    } else {
                        // The reduced font is also left set on g.
                        f = new Font(name, style, --size);
                        g.setFont(f);
                        fm = g.getFontMetrics();
                    }
                } else {
                    done = true;
                }
            }
            return f;
        }

        /**
         * Places a fixed limit on font size.
         */
        private static final int MAX_FONT_HEIGHT = 15;
        /**
         * Places a fixed lower limit on font size.
         */
        private static final int MIN_FONT_SIZE = 6;


        /**
         * Signal class used to await mouse events.
         */
        class Signal {
            public Signal() {
            }

            public synchronized void await() {
                try {
                    // An interrupt is swallowed and returns as if signaled.
                    wait();
                } catch (InterruptedException ie) {
                }
            }

            public synchronized void signal() {
                // Wakes every waiting thread, e.g. several blocked in awaitPress.
                notifyAll();
            }
        }
    }

}
