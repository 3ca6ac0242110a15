// Stand-in for an insertion-ordered map, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.LinkedHashMap;

public class EntryMap extends LinkedHashMap<Object, Object> {
    public EntryMap(int capacity) {
        super(capacity);
    }
}
