package unnamed;

/**
 * A value over time: it waits at start, moves to finish, linearly or eased in and out, in the
 * last length ms of its span, and stays at finish after it.
 */
public final class Motion {

    private final int start, finish, span;
    private final boolean eased;
    private long length;
    private long time;

    private Motion(int start, int finish, int span, boolean eased) {
        this.start = start;
        this.finish = finish;
        this.span = span;
        this.eased = eased;
        // By default it moves over the whole span, with no wait.
        this.length = span;
    }

    public static Motion linear(int start, int finish, int span) {
        return new Motion(start, finish, span, false);
    }

    public static Motion ease(int start, int finish, int span) {
        return new Motion(start, finish, span, true);
    }

    public final void setLength(long length) {
        this.length = length;
    }

    public final void update(int ms) {
        time += ms;
    }

    public final long getTime() {
        return time;
    }

    public final int getValue() {
        // span 3000, length 1000: waits until 2000, then moves, and linear at 2500 gives halfway.
        // length 0 jumps to finish just after span.
        long wait = Math.max(0, span - length);
        if (time <= wait) {
            return start;
        }
        if (time >= span) {
            return finish;
        }
        double f = (double) (time - wait) / (span - wait);
        if (eased) {
            // Smoothstep: f 0.25 becomes 0.15625, 0.5 stays 0.5, and the ends are unchanged.
            f = f * f * (3 - 2 * f);
        }
        return start + (int) Math.round((finish - start) * f);
    }
}
