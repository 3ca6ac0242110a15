// Stand-in for the in-app purchases SDK's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public final class LogFormat {
    private LogFormat() {
    }

    /** Writes prefix + message to the sink. */
    public static void write(LogSeverity severity, StringBuilder prefix, LogSink sink, String message) {
        sink.log(severity, prefix.append(message).toString());
    }
}
