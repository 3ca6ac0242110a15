// Stand-in for a registry of entries, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EntryRegistry {
    public final List<Object> entries = new ArrayList<>();
}
