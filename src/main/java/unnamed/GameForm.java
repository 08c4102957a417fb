/*
 * Fills the window above a 24-pixel command bar. A press above the bar goes to the form's
 * components, and a press in the bar picks the command under it and dispatches a StateEvent to the
 * state listeners.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

/**
 * A screen of the game: its components above a bar of commands, whose presses go to its state
 * listeners.
 */
public class GameForm extends Container {

    private static final int BAR = 24;

    final String title;
    private final Vector players = new Vector();
    private final EventDispatcher dispatcher = new EventDispatcher();

    public GameForm(String title) {
        this.title = title;
        this.width = Engine.WIDTH;
        // 320 minus the bar leaves 296 pixels for components; height also marks where the bar
        // starts.
        this.height = Engine.HEIGHT - BAR;
    }

    public final void addPlayer(Player player) {
        players.addElement(player);
    }

    public final void addStateListener(StateListener listener) {
        dispatcher.addListener(listener);
    }

    public final Container getContent() {
        return this;
    }

    public final void show() {
        Engine.getInstance().show(this);
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, height, width, BAR);
        g.setColor(Color.BLACK);
        for (int i = 0; i < players.size(); i++) {
            g.drawString(((Player) players.elementAt(i)).getName(),
                    i * width / players.size() + 4, height + BAR - 8);
        }
    }

    public void pointerPressed(int x, int y) {
        if (y < height) {
            super.pointerPressed(x, y);
        } else if (players.size() > 0) {
            // Commands split the width evenly: with one command any bar press picks index 0, and
            // with two a press at x 130 gives 130 * 2 / 240, index 1.
            dispatcher.dispatchStateEvent(new StateEvent(
                    (Player) players.elementAt(x * players.size() / width)));
        }
    }
}
