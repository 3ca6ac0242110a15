// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCompatImpl {
    public Typeface createFromFontInfo(Context context, FontFetchResult[] results, int style) {
        for (FontFetchResult result : results) {
            if (result.file != null) {
                return Typeface.createFromFile(result.file);
            }
        }
        return null;
    }
}
