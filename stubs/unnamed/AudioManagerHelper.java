// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioManagerHelper {
    private AudioManagerHelper() {
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
