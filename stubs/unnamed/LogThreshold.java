// Stand-in for the in-app purchases SDK's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public final class LogThreshold {
    public static LogSeverity current = LogSeverity.INFO;

    private LogThreshold() {
    }
}
