// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.graphics.Typeface;

public class EmojiMetadata {
    public final Typeface typeface;
    public final Object metadata;

    public EmojiMetadata(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
