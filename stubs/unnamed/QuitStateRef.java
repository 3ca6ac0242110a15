// Stand-in for the media player's internals (bandwidth meter), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.lang.ref.WeakReference;

public class QuitStateRef {
    public WeakReference<ActivityRef> activity;
    public NetworkTypeProvider provider;
}
