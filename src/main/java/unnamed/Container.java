package unnamed;

import java.awt.Graphics;
import java.util.Vector;

/**
 * A component holding others: it paints them at their places and hands a press to the one under
 * it.
 */
public class Container extends Component {

    private final Vector components = new Vector();

    public final void addComponent(Component c) {
        components.addElement(c);
    }

    public final void removeComponent(Component c) {
        components.removeElement(c);
    }

    public final void refresh() {
        repaint();
    }

    public void paint(Graphics g) {
        for (int i = 0; i < components.size(); i++) {
            Component c = (Component) components.elementAt(i);
            // Each child paints from its own origin; translating back keeps the next child's place
            // right.
            g.translate(c.x, c.y);
            c.paint(g);
            g.translate(-c.x, -c.y);
        }
    }

    public void pointerPressed(int x, int y) {
        // Checked from last added to first, so the child painted on top takes the press.
        for (int i = components.size() - 1; i >= 0; i--) {
            Component c = (Component) components.elementAt(i);
            // A component's layout margin lies around its content, inside its place.
            int margin = c.layout == null ? 0 : c.layout.getInset(0);
            if (x >= c.x && y >= c.y && x < c.x + c.width + 2 * margin
                    && y < c.y + c.height + 2 * margin) {
                // Only one child gets the press, relative to its place; a 150 px board with margin
                // 10 takes presses over 170 px.
                c.pointerPressed(x - c.x, y - c.y);
                return;
            }
        }
    }
}
