package unnamed;

/**
 * Listens to the commands pressed on a form.
 */
public interface StateListener {

    /**
     * GameForm calls it with the command under a bar press.
     */
    void onEvent(StateEvent e);
}
