// Stand-in for a dependency-injection library's internals, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Entries by key. */
public class ItemIndex {
    private final Map<ItemKey, List<IndexEntry>> entries = new HashMap<>();

    public void add(ItemKey key, IndexEntry entry) {
        entries.computeIfAbsent(key, k -> new ArrayList<>()).add(entry);
    }

    /** Adds the entries under key to out. */
    public void collect(ItemKey key, ArrayList out) {
        List<IndexEntry> found = entries.get(key);
        if (found != null) {
            out.addAll(found);
        }
    }
}
