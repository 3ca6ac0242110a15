/*
 * Loads a picked picture at a bounded size and corrects its orientation. Callers read the
 * orientation with readOrientation and pass it to rotate, which recycles the bitmap it is given
 * whenever it makes a new one, so only the returned bitmap may be used afterwards.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures picked for an avatar: read scaled down, and turned upright from their EXIF orientation.
 */
public class BitmapUtils {

    /**
     * Reads the picture so that it fits in maxWidth x maxHeight, keeping its proportions.
     */
    public static Bitmap decodeScaled(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions; it uses up the stream, which is why the Uri is
        // opened again for the real decode.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        // Doubles the sample while halving once more still leaves both sides at least the maximum.
        // Example: 4000x3000 with max 1000x1000 gives sample 2, since 3000/4 = 750 falls short.
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            // decodeStream returns null for content it cannot decode; that case becomes an
            // IOException here.
            throw new IOException("Not a picture: " + uri);
        }
        // Scale is at most 1, set by the tighter side. Continuing the example, 2000x1500 gets
        // min(0.5, 0.667) = 0.5 and ends at 1000x750; a picture already inside the box comes back
        // unscaled.
        float scale = Math.min(1f, Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight()));
        if (scale < 1f) {
            // Math.max keeps each side at least one pixel, since createScaledBitmap rejects zero;
            // the source is recycled only when a new bitmap came back.
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                    Math.max(1, Math.round(decoded.getHeight() * scale)), true);
            if (scaled != decoded) {
                decoded.recycle();
            }
            return scaled;
        }
        return decoded;
    }

    /**
     * The EXIF orientation of the picture, ORIENTATION_UNDEFINED when it has none.
     */
    public static int readOrientation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (Exception e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            // ORIENTATION_NORMAL, UNDEFINED and the transpose and transverse values leave the
            // bitmap as it is.
            default:
                return bitmap;
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
