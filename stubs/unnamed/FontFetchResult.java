// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.io.File;

public class FontFetchResult {
    public final int status;
    public final File file;

    public FontFetchResult(int status, File file) {
        this.status = status;
        this.file = file;
    }
}
