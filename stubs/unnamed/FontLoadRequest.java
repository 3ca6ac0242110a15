// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.content.Context;

/** A request to load the emoji font; fetching needs a font provider, which is not here. */
public class FontLoadRequest {
    public final Object lock = new Object();
    public Context context;
    public FontLoadCallback callback;
    public boolean finished;

    public FontFetchResult fetchFonts() {
        return new FontFetchResult(1, null);
    }

    public void finish() {
        finished = true;
    }
}
