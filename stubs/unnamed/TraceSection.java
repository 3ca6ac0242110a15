// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.os.Trace;

public final class TraceSection {
    private TraceSection() {
    }

    public static void begin(String name) {
        Trace.beginSection(name);
    }
}
