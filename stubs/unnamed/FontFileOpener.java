// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFileOpener {
    private FontFileOpener() {
    }

    /** The file mapped read-only, or null when it cannot be read. */
    public static MappedByteBuffer mmap(Context context, File file) {
        if (file == null) {
            return null;
        }
        try (FileInputStream stream = new FileInputStream(file)) {
            FileChannel channel = stream.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
