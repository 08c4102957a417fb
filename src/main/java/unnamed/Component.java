package unnamed;

import java.awt.Graphics;

/**
 * The base of everything shown on a form: a place, a size, a layout and whether it takes presses.
 */
public class Component {

    /**
     * x and y are the place in the parent; width and height come from the layout or from the
     * subclass.
     */
    int x, y, width, height;
    boolean enabled = true;
    Layout layout;

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final Layout getLayout() {
        return layout;
    }

    /**
     * The component takes the layout's size.
     */
    public final void setLayout(Layout layout) {
        this.layout = layout;
        this.width = layout.width;
        this.height = layout.height;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void repaint() {
        // Asks the engine to repaint the whole window, not just this component.
        Engine.getInstance().repaint();
    }

    public void paint(Graphics g) {
    }

    public void pointerPressed(int x, int y) {
    }
}
