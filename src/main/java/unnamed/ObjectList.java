/*
 * Wraps the given array without copying it, so later writes to the array show through this
 * fixed-length list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A read-only list view over an array. */
public final class ObjectList<T> extends AbstractList<T> implements RandomAccess {
    private final T[] elements;

    public ObjectList(T[] elements) {
        this.elements = elements;
    }

    @Override
    public T get(int index) {
        // An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
