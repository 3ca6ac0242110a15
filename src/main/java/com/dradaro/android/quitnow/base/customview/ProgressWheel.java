/*
 * Keeps a target progress and a shown progress. setProgress animates the shown value toward the
 * target, and setInstantProgress jumps straight to it. onDraw paints the full rim, then the arc
 * for the shown value, then the centred text. Colour and text setters only change a paint or field
 * and redraw.
 */
package com.dradaro.android.quitnow.base.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a progress from 0 to 1, with a text in its middle. The rim is the part
 * of the ring not yet covered.
 */
public class ProgressWheel extends View {

    /**
     * The rim paints the full circle; the bar paint draws the progress arc over it.
     */
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Target progress, returned by getProgress at once, even while the animation is still running.
     */
    private float progress;
    /**
     * Value actually drawn; it trails progress during an animation.
     */
    private float shownProgress;
    private String text = "";
    private ValueAnimator animator;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        // Both rings are 6 dp wide, so at density 3.0 they are 18 px.
        rimPaint.setStrokeWidth(6 * density);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(6 * density);
        barPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setBarBackgroundColor(int color) {
        setRimColor(color);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        // The text shares the bar colour.
        textPaint.setColor(color);
        invalidate();
    }

    public void setBarActiveColor(int color) {
        setBarColor(color);
    }

    public void setText(String text) {
        // Null is stored as an empty string, so onDraw always has text to draw.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Moves the arc to the new progress in a short animation.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (animator != null) {
            // Stops a running animation so two animators don't both write shownProgress.
            animator.cancel();
        }
        // Starts from the value on screen, so a new target set mid-animation continues from where
        // the arc is now instead of jumping.
        animator = ValueAnimator.ofFloat(shownProgress, progress);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            shownProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setInstantProgress(float progress) {
        this.progress = progress;
        if (animator != null) {
            animator.cancel();
        }
        // Cancelling first keeps a running animation from overwriting this value on its next
        // frame.
        this.shownProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = rimPaint.getStrokeWidth();
        // Insets the oval by the stroke width, so the ring isn't clipped at the view edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starts at -90 degrees (the top) and sweeps clockwise; a shown progress of 0.25 draws 90
        // degrees, from the top to the right.
        canvas.drawArc(bounds, -90, 360 * shownProgress, false, barPaint);
        // Centres the text vertically, with ascent negative. With ascent -15, descent 4 and height
        // 100, the baseline is 50 + 5.5 = 55.5.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
