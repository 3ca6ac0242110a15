// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class AudioSessionHolder {
    public Object sessionId;
    public Object eventHandler;
}
