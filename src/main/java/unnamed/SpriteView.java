package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.Timer;

/**
 * A component that advances its sprite layers on a timer, paints them in order and tells its
 * frame listeners of each frame and of the end at its duration.
 */
public final class SpriteView extends Component {

    private final Vector layers = new Vector();
    private final EventDispatcher dispatcher = new EventDispatcher();
    private final int duration;
    private int elapsed;
    private long last;

    public SpriteView(int width, int height, int duration) {
        setLayout(new Layout(width, height));
        this.duration = duration;
    }

    public final void addLayer(SpriteLayer layer) {
        layers.addElement(layer);
    }

    public final void addFrameListener(FrameListener listener) {
        dispatcher.addListener(listener);
    }

    public final void start() {
        // Taken at start, so the first tick measures from here.
        last = System.currentTimeMillis();
        new Timer(40, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                long now = System.currentTimeMillis();
                // Wall-clock ms since the last tick, so elapsed follows real time even when ticks
                // run late.
                if (advance((int) (now - last))) {
                    ((Timer) e.getSource()).stop();
                }
                // last moves on after advance, so each tick's ms is counted once.
                last = now;
            }
        }).start();
    }

    /**
     * Moves the layers on by ms and tells the listeners; true once the duration is reached.
     */
    final boolean advance(int ms) {
        elapsed += ms;
        for (int i = 0; i < layers.size(); i++) {
            ((SpriteLayer) layers.elementAt(i)).applyMotions(ms);
        }
        // 3000 ms at about 40 ms a tick is about 75 ticks; the timer stops on the finishing one.
        boolean finished = elapsed >= duration;
        dispatcher.dispatchFrame(new FrameEvent(this, finished));
        repaint();
        return finished;
    }

    public void paint(java.awt.Graphics g) {
        Graphics graphics = new Graphics(g);
        for (int i = 0; i < layers.size(); i++) {
            ((SpriteLayer) layers.elementAt(i)).paint(graphics, 1, 1);
        }
    }
}
