// Stand-in for a reactive stream's empty metadata, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Defaults {
    public static final Map<String, Object> EMPTY = Collections.emptyMap();

    private Defaults() {
    }
}
