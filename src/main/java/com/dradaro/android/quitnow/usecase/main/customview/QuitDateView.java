/*
 * Custom view that draws a quit date as three white text pieces around a fixed center: the day
 * right-aligned to its left, the month and year left-aligned to its right. The constructor calls
 * initPaints, which turns density-independent offsets into pixels and builds both paints. Callers
 * then set day, month and year, and onDraw paints them. All three strings must be set before the
 * first draw, since onDraw hands them straight to drawText.
 */
package com.dradaro.android.quitnow.usecase.main.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.customview.base.FontHelper;

public final class QuitDateView extends View {

    public String day;

    public String month;

    public String year;

    /**
     * Half of the main_title_row_width dimension, not half of this view's measured width.
     */
    private float centerX;

    private float horizontalOffset;

    private float dayBaselineY;

    private float monthBaselineY;

    private float yearBaselineY;

    private Paint dayPaint;

    private Paint monthAndYearPaint;

    public QuitDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    public final void initPaints(Context context) {

        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        float scaledDensity = metrics.density;

        // Baselines scale by screen density. At density 2 the day and year sit at 54 px and the
        // month at 32 px, so the month is stacked above the year.
        dayBaselineY = 27F * scaledDensity;
        monthBaselineY = 16F * scaledDensity;
        yearBaselineY = dayBaselineY;
        // Gap on each side of the center, 1.5 px at density 2, which keeps the day apart from the
        // month and year.
        horizontalOffset = (scaledDensity * 0.75F);

        centerX = (float) res.getDimensionPixelSize(R.dimen.main_title_row_width) / 2;

        dayPaint = new Paint();
        dayPaint.setColor(Color.WHITE);
        dayPaint.setAntiAlias(true);
        dayPaint.setTypeface(FontHelper.getTypeface(context, 2));
        dayPaint.setTextSize(res.getDimensionPixelSize(R.dimen.textSizeMediumLarge));
        dayPaint.setTextAlign(Paint.Align.RIGHT);

        monthAndYearPaint = new Paint();
        monthAndYearPaint.setColor(Color.WHITE);
        monthAndYearPaint.setAntiAlias(true);
        monthAndYearPaint.setTypeface(FontHelper.getTypeface(context, 2));
        monthAndYearPaint.setTextSize(res.getDimensionPixelSize(R.dimen.textSizeMicro));
        monthAndYearPaint.setTextAlign(Paint.Align.LEFT);
    }

    public final String getDay() {
        String str = this.day;

        return str;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final String getMonth() {
        String str = this.month;

        return str;
    }

    public final void setMonth(String month) {
        this.month = month;
    }

    public final String getYear() {
        String str = this.year;

        return str;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawText(this.day, this.centerX - this.horizontalOffset, this.dayBaselineY, this.dayPaint);
        canvas.drawText(this.month, this.centerX + this.horizontalOffset, this.monthBaselineY, this.monthAndYearPaint);
        canvas.drawText(this.year, this.centerX + this.horizontalOffset, this.yearBaselineY, this.monthAndYearPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
