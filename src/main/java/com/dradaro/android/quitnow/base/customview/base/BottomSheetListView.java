/*
 * Defines a list view that, on every intercepted or handled touch, asks its parent not to take the
 * gesture while isScrolledToEdge reports true.
 */
package com.dradaro.android.quitnow.base.customview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For a list with at least one child, this returns true unless the first row is at position 0
     * with its top flush at 0. For example, first visible position 3 gives true. An empty or null
     * view gives false.
     */
    public boolean isScrolledToEdge(AbsListView view) {
        boolean isTop = false;
        boolean isEnd = false;
        if (view != null && view.getChildCount() > 0) {
            if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                isTop = true;
            }
            if (!isTop && view.getLastVisiblePosition() == view.getChildCount()) {
                isEnd = true;
            }
            if (!isTop || isEnd){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isScrolledToEdge(this)){
            // Keeps the touch stream in this list. At the top, the parent may intercept the
            // gesture instead.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isScrolledToEdge(this)){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
