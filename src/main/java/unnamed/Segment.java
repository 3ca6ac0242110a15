package unnamed;

/** One spoken clip of the current lesson, in playing order. */
public final class Segment {
    public final long durationMs;

    public Segment(long durationMs) {
        this.durationMs = durationMs;
    }
}
