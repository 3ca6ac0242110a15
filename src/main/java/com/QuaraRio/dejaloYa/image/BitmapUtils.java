package com.QuaraRio.dejaloYa.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmaps made from drawables.
 */
public class BitmapUtils {

    /**
     * A square of the given size in pixels, filled with the colour, with the drawable in its middle.
     */
    public static Bitmap fromVectorDrawable(Context context, int drawableId, int color, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        int inset = size / 5;
        drawable.setBounds(inset, inset, size - inset, size - inset);
        drawable.draw(canvas);
        return bitmap;
    }
}
