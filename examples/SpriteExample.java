/*
 * Builds a sprite scene on the AWT event thread through Engine.runTask, which blocks main until
 * the form is shown and the view's timer is started. A frame listener counts frame updates and
 * prints that count at the end. Back on the thread of main, two dispatchers each get one listener
 * and fire one event: a typed event whose handler prints whether it runs on the event thread, and
 * a coordinate pair.
 */
import unnamed.Engine;
import unnamed.EventArgs;
import unnamed.EventDispatcher;
import unnamed.EventHandler;
import unnamed.FrameEvent;
import unnamed.FrameListener;
import unnamed.GameForm;
import unnamed.ImageSource;
import unnamed.PairHandler;
import unnamed.SpriteLayer;
import unnamed.SpriteView;

/**
 * Shows a sprite sheet's frames moving along x on a form, and dispatches two events from this
 * thread, which is not the main one.
 */
public class SpriteExample {

    public static void main(String[] args) {
        Engine.getInstance().runTask(new Runnable() {
            public void run() {
                SpriteLayer layer = SpriteLayer.fromSource("sheet.png", new ImageSource(), 0, 0);
                layer.setFrameGrid(32, 32, 200);
                layer.setXMotion(1, 3000, 0, 0, 200);
                SpriteView view = new SpriteView(240, 100, 3000);
                view.setY(100);
                view.addLayer(layer);
                view.addFrameListener(new FrameListener() {
                    // Each listener keeps its own counter; the pre-increment below makes the first
                    // printed update read 1, and the finish line reports the last count.
                    private int updates;

                    public void onFrameUpdated(FrameEvent e) {
                        System.out.println("update " + ++updates);
                    }

                    public void onFrameFinished(FrameEvent e) {
                        System.out.println("finished after " + updates + " updates");
                    }
                });
                GameForm form = new GameForm("Sprites");
                form.addComponent(view);
                form.show();
                view.start();
            }
        });

        EventDispatcher events = new EventDispatcher();
        events.addListener(new EventHandler() {
            public void handle(String type, EventArgs arg) {
                // Engine.isMainThread means the AWT event thread, so this prints false when the
                // handler runs on the thread of main.
                System.out.println("event " + type + " on the main thread: "
                        + Engine.getInstance().isMainThread());
            }
        });
        events.dispatchEvent("hello", new EventArgs());

        EventDispatcher pairs = new EventDispatcher();
        pairs.addListener(new PairHandler() {
            public void handle(int x, int y) {
                System.out.println("coordinates " + x + ", " + y);
            }
        });
        pairs.dispatchCoordinates(3, 4);
    }
}
