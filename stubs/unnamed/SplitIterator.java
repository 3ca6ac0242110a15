// Stand-in for a string splitter's iterator, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The parts of a sequence between its separators. */
public class SplitIterator implements Iterator<String> {
    private final Delimiter delimiter;
    private final CharSequence sequence;
    private int next;

    public SplitIterator(Object owner, Delimiter delimiter, CharSequence sequence) {
        this.delimiter = delimiter;
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        return next <= sequence.length();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = delimiter.indexIn(sequence, next);
        if (end < 0) {
            end = sequence.length();
        }
        String part = sequence.subSequence(next, end).toString();
        next = end + Math.max(1, delimiter.length());
        return part;
    }
}
