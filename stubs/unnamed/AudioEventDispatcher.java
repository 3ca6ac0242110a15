// Stand-in for a media player's audio event dispatcher, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import android.os.Handler;

public class AudioEventDispatcher {
    public final Handler handler;

    public AudioEventDispatcher(Handler handler) {
        this.handler = handler;
    }
}
