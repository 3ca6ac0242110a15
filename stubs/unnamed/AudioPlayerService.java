// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.content.Context;

public class AudioPlayerService {
    public Context context;
    public AudioSessionHolder audioSession;
}
