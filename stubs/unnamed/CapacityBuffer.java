// Stand-in for a bounded buffer, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.ArrayDeque;

/** Keeps at most capacity items, dropping the oldest. */
public class CapacityBuffer {
    public final int capacity;
    public final ArrayDeque<Object> items = new ArrayDeque<>();

    public CapacityBuffer(int capacity) {
        this.capacity = capacity;
    }

    public void add(Object item) {
        if (items.size() == capacity) {
            items.removeFirst();
        }
        items.addLast(item);
    }
}
