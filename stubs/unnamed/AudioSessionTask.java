// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

/** Hands a new audio session id to the holder's listeners. */
public class AudioSessionTask implements Runnable {
    public final AudioSessionHolder holder;
    public final Integer sessionId;
    public final int kind;

    public AudioSessionTask(AudioSessionHolder holder, Integer sessionId, int kind) {
        this.holder = holder;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.sessionId = sessionId;
    }
}
