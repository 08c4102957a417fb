/*
 * Checks that an EventDispatcher runs every kind of listener on the engine's main thread. The main
 * thread is first held in a posted task that waits on a latch, so dispatches from the test thread
 * can only queue until the latch is released. A last dispatch goes through runTask, and the shared
 * list must then show each call, tagged with its thread, in dispatch order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;

/**
 * Each dispatch method from a thread other than the main one, and on the main thread.
 */
public class EventDispatcherTest {

    /** What the listeners got, each with whether it ran on the main thread. */
    private final Vector got = new Vector();

    /**
     * Records one listener call, tagged main or other by the thread it ran on. Vector's
     * synchronized methods let the main thread append while the test thread reads.
     */
    private void note(String what) {
        got.addElement(what + (Engine.getInstance().isMainThread() ? " main" : " other"));
    }

    @Test
    public void dispatchReachesTheMainThread() throws InterruptedException {
        final EventArgs arg = new EventArgs();
        EventDispatcher events = new EventDispatcher();
        events.addListener(new EventHandler() {
            public void handle(String type, EventArgs a) {
                note(type + (a == arg));
            }
        });
        final CountDownLatch hold = new CountDownLatch(1);
        Engine.getInstance().postTask(new Runnable() {
            public void run() {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        events.dispatchEvent("tap", arg);
        events.dispatchEvent("again", null);
        // Nothing may be noted yet, because the main thread is still blocked in the held task, so
        // both dispatches must have been queued rather than run here.
        assertEquals(0, got.size());
        hold.countDown();

        final EventDispatcher pairs = new EventDispatcher();
        pairs.addListener(new PairHandler() {
            public void handle(int x, int y) {
                note(x + "," + y);
            }
        });
        pairs.dispatchCoordinates(3, 4);
        EventDispatcher states = new EventDispatcher();
        states.addListener(new StateListener() {
            public void onEvent(StateEvent e) {
                note(e.getTarget().getName());
            }
        });
        states.dispatchStateEvent(new StateEvent(new Player("ok", 1)));
        EventDispatcher frames = new EventDispatcher();
        frames.addListener(new FrameListener() {
            public void onFrameUpdated(FrameEvent e) {
                note("updated");
            }

            public void onFrameFinished(FrameEvent e) {
                note("finished");
            }
        });
        frames.dispatchFrame(new FrameEvent(this, false));
        frames.dispatchFrame(new FrameEvent(this, true));
        // The final check relies on runTask returning only after its task has run on the main
        // thread, after everything queued earlier. A dispatch made on the main thread is expected
        // to run at once, so 5,6 is noted before returned, which carries no thread tag.
        Engine.getInstance().runTask(new Runnable() {
            public void run() {
                pairs.dispatchCoordinates(5, 6);
                got.addElement("returned");
            }
        });
        assertEquals("[taptrue main, againfalse main, 3,4 main, ok main, updated main,"
                + " finished main, 5,6 main, returned]", got.toString());
    }
}
