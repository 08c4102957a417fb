package unnamed;

import java.util.EventObject;

/**
 * A frame of a sprite view, or its end when finished.
 */
public final class FrameEvent extends EventObject {

    private final boolean finished;

    /**
     * SpriteView sets finished once its elapsed time reaches its duration.
     */
    public FrameEvent(Object source, boolean finished) {
        super(source);
        this.finished = finished;
    }

    public final boolean isFinished() {
        return finished;
    }
}
