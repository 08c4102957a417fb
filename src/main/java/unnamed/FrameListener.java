package unnamed;

/**
 * Listens to the frames of a sprite view and to its end.
 */
public interface FrameListener {

    /**
     * FrameEvent.isFinished tells the last frame from the others.
     */
    void onFrameUpdated(FrameEvent e);

    void onFrameFinished(FrameEvent e);
}
