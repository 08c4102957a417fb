package unnamed;

import java.util.Vector;

/**
 * Event dispatching facility. Events are dispatched immediately when on the
 * main thread; otherwise they are recorded as pending and handed to the engine.
 */
public final class EventDispatcher {

    private Vector listeners;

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
            notifyEventHandlers(ls, type, arg);
            return;
        }

        // Record the event as pending
        // Type and argument travel together in one array because the pending slot holds a single
        // object; PendingDispatch unpacks index 0 as the type and index 1 as the argument.
        Engine.getInstance().postTask(new PendingDispatch(ls, new Object[] { type, arg }));
    }

    private static void notifyEventHandlers(EventHandler[] ls, String type,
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
     * through runTask.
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
        Engine.getInstance().runTask(new PendingDispatch(ls, e));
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
        Engine.getInstance().runTask(new PendingDispatch(ls, new int[] {x, y}));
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
        Engine.getInstance().runTask(new PendingDispatch(ls, e));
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

        // for pending events
        private Object[] pendingListeners;
        private Object pendingArgument;

        PendingDispatch(Object[] pendingListeners, Object pendingArgument) {
            this.pendingListeners = pendingListeners;
            this.pendingArgument = pendingArgument;
        }

        /**
         * The runtime array type chosen by the dispatch method selects the branch, so each
         * dispatch method must store an array of its own listener type. If the fields are null, no
         * branch matches and nothing happens.
         */
        public void run() {
            if (pendingListeners instanceof EventHandler[]) {
                EventDispatcher.notifyEventHandlers((EventHandler[]) pendingListeners,
                    (String) ((Object[]) pendingArgument)[0],
                    (EventArgs) ((Object[]) pendingArgument)[1]);
                pendingListeners = null;
                pendingArgument = null;
            } else if (pendingListeners instanceof StateListener[]) {
                notifyStateListeners((StateListener[]) pendingListeners,
                    (StateEvent) pendingArgument);
                pendingListeners = null;
                pendingArgument = null;
            } else if (pendingListeners instanceof FrameListener[]) {
                notifyFrameListeners((FrameListener[]) pendingListeners,
                    (FrameEvent) pendingArgument);
                pendingListeners = null;
                pendingArgument = null;
            } else if (pendingListeners instanceof PairHandler[]) {
                notifyPair((PairHandler[]) pendingListeners,
                    ((int[]) pendingArgument)[0],
                    ((int[]) pendingArgument)[1]);
                pendingListeners = null;
                pendingArgument = null;
            } else if (pendingListeners instanceof PositionListener[]) {
                notifyPositionListeners((PositionListener[]) pendingListeners,
                    ((int[]) pendingArgument)[0],
                    ((int[]) pendingArgument)[1]);
                pendingListeners = null;
                pendingArgument = null;
            }
        }

    }

}
