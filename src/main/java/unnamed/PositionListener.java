package unnamed;

/**
 * Listens to positions.
 */
public interface PositionListener {

    /**
     * Gets a position as two ints, x first, then y.
     */
    void onPosition(int x, int y);
}
