package unnamed;

/**
 * Listens to a pair of coordinates.
 */
public interface PairHandler {

    /**
     * Gets a pair as two ints, x first, then y.
     */
    void handle(int x, int y);
}
