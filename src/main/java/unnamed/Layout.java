package unnamed;

/**
 * The size of a component's content and the margin around it on each side (TOP 0, LEFT 1,
 * BOTTOM 2, RIGHT 3).
 */
public final class Layout {

    final int width, height;
    private final int margin;

    public Layout(int width, int height) {
        this(width, height, 0);
    }

    Layout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    /**
     * side is ignored: every side has the same margin.
     */
    public final int getInset(int side) {
        return margin;
    }
}
