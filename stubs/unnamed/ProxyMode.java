// Stand-in for a library's internals (a value built from the proxy's map), merged into
// unnamed/CourseFactory's proxy helper in the decompiled app.
package unnamed;

import java.util.Map;

public class ProxyMode {
    public final int kind;
    public final Map values;

    public ProxyMode(int kind, Map values) {
        this.kind = kind;
        this.values = values;
    }
}
