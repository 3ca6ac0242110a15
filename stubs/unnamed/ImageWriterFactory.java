// Stand-in for androidx.camera's API 29 ImageWriter factory (used by CatalanCourse).
package unnamed;

import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriterFactory {
    private ImageWriterFactory() {
    }

    public static ImageWriter createWithFormat(int format, Surface surface) {
        return ImageWriter.newInstance(surface, 1, format);
    }
}
