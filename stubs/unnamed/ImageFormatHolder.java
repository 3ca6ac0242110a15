// Stand-in for androidx.camera's stream format holder (used by CatalanCourse).
package unnamed;

import android.graphics.ImageFormat;

public class ImageFormatHolder {
    public final int format;

    public ImageFormatHolder(int format) {
        this.format = format;
    }

    public static String formatName(int format) {
        switch (format) {
            case ImageFormat.JPEG:
                return "JPEG";
            case ImageFormat.YUV_420_888:
                return "YUV_420_888";
            case ImageFormat.PRIVATE:
                return "PRIVATE";
            default:
                return "UNKNOWN(" + format + ")";
        }
    }
}
