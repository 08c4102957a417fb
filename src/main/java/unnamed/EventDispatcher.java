package unnamed;

import java.util.Vector;

/**
 * Event dispatching facility. Events are dispatched immediately when on the
 * main thread; otherwise they are recorded as pending and handed to the engine.
 */
public final class EventDispatcher {

    private Vector listeners;

    // for pending events
    private Object[] pendingListeners;
    private Object pendingArgument;
    /**
     * One task instance is reused for every off-thread dispatch, so it reads whatever pending pair
     * is stored in the fields when it runs.
     */
    private final Runnable dispatchTask = new PendingDispatch(this);

    public final synchronized void addListener(Object listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        listeners.addElement(listener);
    }

    public final synchronized void removeListener(Object listener) {
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    /**
     * Listeners must all be EventHandler instances here, or the copy throws ClassCastException.
     * Off the main thread the event is posted and this call returns before any listener runs.
     */
    public final void dispatchEvent(String type, EventArgs arg) {
        // This empty check reads the vector outside the lock, so a listener added concurrently may
        // miss this event.
        if ( listeners == null || listeners.size() == 0 ) {
            return;
        }

        // Copy existing listeners to prevent changes while dispatching
        EventHandler[] ls;
        synchronized (this) {
            ls = new EventHandler[listeners.size()];
            for (int i = 0; i < ls.length; i++) {
                ls[i] = (EventHandler) listeners.elementAt(i);
            }
        }

        // Notify listeners on main thread
        if (Engine.getInstance().isMainThread()) {
            notifyAll(ls, type, arg);
            return;
        }

        // Record the event as pending
        pendingListeners = ls;
        // Type and argument travel together in one array because the pending slot holds a single
        // object; PendingDispatch unpacks index 0 as the type and index 1 as the argument.
        pendingArgument = new Object[] { type, arg };
        // Unlike the other dispatch methods, the pending fields are not cleared here, because the
        // posted task may run later; PendingDispatch clears them after notifying.
        Engine.getInstance().postTask(dispatchTask);
    }

    private static void notifyAll(EventHandler[] ls, String type,
            EventArgs arg) {
        for (int i = 0; i < ls.length; i++) {
            ls[i].handle(type, arg);
        }
    }

    private static void notifyPair(PairHandler[] ls, int i, int j) {
        for (int k = 0; k < ls.length; k++) {
            ls[k].handle(i, j);
        }
    }

    /**
     * Every registered listener must be a StateListener. Off the main thread the event goes
     * through runTask, and the pending fields are cleared right after it.
     */
    public final void dispatchStateEvent(StateEvent e) {
        if ( listeners == null || listeners.size() == 0 ) {
            return;
        }

        // Copy existing listeners to prevent changes while dispatching
        StateListener[] ls;
        synchronized (this) {
            ls = new StateListener[listeners.size()];
            for (int i = 0; i < ls.length; i++) {
                ls[i] = (StateListener) listeners.elementAt(i);
            }
        }

        // Notify listeners on main thread
        if (Engine.getInstance().isMainThread()) {
            notifyStateListeners(ls, e);
            return;
        }

        // Record the event as pending
        pendingListeners = ls;
        pendingArgument = e;
        Engine.getInstance().runTask(dispatchTask);
        // Clearing after runTask drops the references once the task has used them; PendingDispatch
        // clears them too, so a second clear is harmless.
        pendingListeners = null;
        pendingArgument = null;
    }

    /**
     * Every registered listener must be a PairHandler. The two coordinates are packed as {x, y}
     * and read back by index.
     */
    public final void dispatchCoordinates(int x, int y) {
        if ( listeners == null || listeners.size() == 0 ) {
            return;
        }

        // Copy existing listeners to prevent changes while dispatching
        PairHandler[] ls;
        synchronized (this) {
            ls = new PairHandler[listeners.size()];
            for (int i = 0; i < ls.length; i++) {
                ls[i] = (PairHandler) listeners.elementAt(i);
            }
        }
        // Notify listeners on main thread
        if (Engine.getInstance().isMainThread()) {
            notifyPair(ls, x, y);
            return;
        }

        // Record the event as pending
        pendingListeners = ls;
        pendingArgument = new int[] {x, y};
        Engine.getInstance().runTask(dispatchTask);
        pendingListeners = null;
        pendingArgument = null;
    }

    private static void notifyStateListeners(StateListener[] ls,
            StateEvent arg) {
        for (int i = 0; i < ls.length; i++) {
            ls[i].onEvent(arg);
        }
    }

    /**
     * Every registered listener must be a FrameListener.
     */
    public final void dispatchFrame(FrameEvent e) {
        if ( listeners == null || listeners.size() == 0 ) {
            return;
        }

        // Copy existing listeners to prevent changes while dispatching
        FrameListener[] ls;
        synchronized (this) {
            ls = new FrameListener[listeners.size()];
            for (int i = 0; i < ls.length; i++) {
                ls[i] = (FrameListener) listeners.elementAt(i);
            }
        }

        // Notify listeners on main thread
        if (Engine.getInstance().isMainThread()) {
            notifyFrameListeners(ls, e);
            return;
        }

        // Record the event as pending
        pendingListeners = ls;
        pendingArgument = e;
        Engine.getInstance().runTask(dispatchTask);
        pendingListeners = null;
        pendingArgument = null;
    }

    private static void notifyFrameListeners(FrameListener[] ls, FrameEvent arg) {
        // Each listener gets exactly one callback per event, chosen by the event's finished flag
        // rather than by the listener.
        if (arg.isFinished()) {
            for (int i = 0; i < ls.length; i++) {
                ls[i].onFrameFinished(arg);
            }
        } else {
            for (int i = 0; i < ls.length; i++) {
                ls[i].onFrameUpdated(arg);
            }
        }
    }

    private static void notifyPositionListeners(PositionListener[] ls,
            int x, int y) {
        for (int i = 0; i < ls.length; i++) {
            ls[i].onPosition(x, y);
        }
    }

    /**
     * A task dispatching pending events recorded in an {@link EventDispatcher}.
     */
    private static final class PendingDispatch implements Runnable {

        private final EventDispatcher source;

        PendingDispatch(EventDispatcher source) {
            this.source = source;
        }

        /**
         * The runtime array type chosen by the dispatch method selects the branch, so each
         * dispatch method must store an array of its own listener type. If the fields are null, no
         * branch matches and nothing happens.
         */
        public void run() {
            if (source.pendingListeners instanceof EventHandler[]) {
                EventDispatcher.notifyAll((EventHandler[]) source.pendingListeners,
                    (String) ((Object[]) source.pendingArgument)[0],
                    (EventArgs) ((Object[]) source.pendingArgument)[1]);
                source.pendingListeners = null;
                source.pendingArgument = null;
            } else if (source.pendingListeners instanceof StateListener[]) {
                notifyStateListeners((StateListener[]) source.pendingListeners,
                    (StateEvent) source.pendingArgument);
                source.pendingListeners = null;
                source.pendingArgument = null;
            } else if (source.pendingListeners instanceof FrameListener[]) {
                notifyFrameListeners((FrameListener[]) source.pendingListeners,
                    (FrameEvent) source.pendingArgument);
                source.pendingListeners = null;
                source.pendingArgument = null;
            } else if (source.pendingListeners instanceof PairHandler[]) {
                notifyPair((PairHandler[]) source.pendingListeners,
                    ((int[]) source.pendingArgument)[0],
                    ((int[]) source.pendingArgument)[1]);
                source.pendingListeners = null;
                source.pendingArgument = null;
            } else if (source.pendingListeners instanceof PositionListener[]) {
                notifyPositionListeners((PositionListener[]) source.pendingListeners,
                    ((int[]) source.pendingArgument)[0],
                    ((int[]) source.pendingArgument)[1]);
                source.pendingListeners = null;
                source.pendingArgument = null;
            }
        }

    }

}
