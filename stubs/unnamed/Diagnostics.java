// Stand-in for androidx.collection's failure report when a map changes during a lookup.
package unnamed;

import java.util.ConcurrentModificationException;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void recordFailure() {
        throw new ConcurrentModificationException();
    }
}
