// Stand-in for the in-app purchases SDK's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.util.Log;

public final class LogHandlers {
    public static LogSink current = (severity, message) -> Log.println(severity.ordinal() + 2, "Purchases", message);

    private LogHandlers() {
    }
}
