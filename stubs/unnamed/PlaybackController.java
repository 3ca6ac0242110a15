// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class PlaybackController {
    public boolean triggered;
    public boolean started;

    public void start() {
        started = true;
    }
}
