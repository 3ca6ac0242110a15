// Stand-in for the media player's internals (bandwidth meter), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class ActivityRef {
    public NetworkStateMonitor monitor;
}
