// Stand-in for androidx.camera's ImageWriter wrapper (returned by CatalanCourse): it keeps the
// writer and its input track and counts the images the writer has released.
package unnamed;

import android.media.ImageWriter;

public class ImageReleaseListener implements ImageWriter.OnImageReleasedListener {
    public final ImageWriter writer;
    public final int trackIndex;
    public int released;

    public ImageReleaseListener(ImageWriter writer, int trackIndex) {
        this.writer = writer;
        this.trackIndex = trackIndex;
    }

    @Override
    public void onImageReleased(ImageWriter writer) {
        released++;
    }
}
