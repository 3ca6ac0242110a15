package unnamed;

/** A place in the lesson: the clip's index and the offset into it. */
public final class SegmentPosition {
    public final int index;
    public final long offsetMs;

    public SegmentPosition(int index, long offsetMs) {
        this.index = index;
        this.offsetMs = offsetMs;
    }
}
