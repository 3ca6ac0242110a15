// Stand-in for the maker's small mention-detector library (com.dradaro.mentiondetector, not
// served by any registry), written from its callers: a run of text [start, end) that the detector
// found in a message.
package com.dradaro.mentiondetector;

public class Sequence {

    private final int start;
    private final int end;

    public Sequence(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int start() {
        return start;
    }

    public int end() {
        return end;
    }
}
