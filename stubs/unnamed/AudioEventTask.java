// Stand-in for a media player's audio event, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import android.util.Log;

/** Reports an audio sink error on the dispatcher's thread. */
public class AudioEventTask implements Runnable {
    public final AudioEventDispatcher dispatcher;
    public final Exception error;
    public final int kind;

    public AudioEventTask(AudioEventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.w("AudioEvents", "Audio sink error", error);
    }
}
