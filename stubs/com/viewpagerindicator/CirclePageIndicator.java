/*
 * Stand-in for ViewPagerIndicator 2.4.1's CirclePageIndicator (com.viewpagerindicator). The
 * library is published only as an apklib of sources, which this build does not consume, so this
 * small view takes its place: one circle per page of the bound pager, the current page filled.
 * It binds to a support-library ViewPager or to an androidx one.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The radius is fixed at 4dp and the colours at light and dark grey, with no XML styling read.
 * Pages are counted only when the pager is bound, so later adapter changes never show. A pager
 * with no adapter gives zero circles, where the library throws IllegalStateException. The dots
 * follow onPageSelected only, not scrolling. Circles sit four radii apart: at density 2, three
 * pages measure 96px wide plus padding.
 */
public class CirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setViewPager(final android.support.v4.view.ViewPager viewPager) {
        bind(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
    }

    public void setViewPager(final androidx.viewpager.widget.ViewPager viewPager) {
        bind(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
    }

    private void bind(int pages, int current) {
        count = pages;
        currentPage = current;
        requestLayout();
        invalidate();
    }

    private void setCurrentItem(int item) {
        currentPage = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 4 * radius + getPaddingLeft() + getPaddingRight());
        int height = (int) (4 * radius + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float spacing = 4 * radius;
        float left = (getWidth() - count * spacing) / 2f + spacing / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
