/*
 * Paints a solid bar of fixed dp height at the bottom of its bounds with one anti-aliased paint.
 * Alpha and colour filter are passed on to that paint.
 */
package com.dradaro.android.quitnow.base.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Marks the selected tab: a white bar along the bottom edge of the view it is the foreground of.
 */
public class HighlightDrawable extends Drawable {

    private static final int BAR_HEIGHT_DP = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;

    public HighlightDrawable(Context context) {
        paint.setColor(0xFFFFFFFF);
        // Converts 3 dp to pixels; at density 2.0 the bar is 6 px high.
        barHeight = BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Covers the full width and the bottom barHeight pixels of the bounds, whatever size the
        // host view gives it.
        canvas.drawRect(bounds.left, bounds.bottom - barHeight, bounds.right, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because most of the bounds are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
