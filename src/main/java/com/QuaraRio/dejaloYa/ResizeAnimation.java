package com.QuaraRio.dejaloYa;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

/**
 * 
 * Class to animate the height and width expansions in the active screen of the app
 * 
 *
 */
public class ResizeAnimation extends Animation {
	
    /**
     * The first frame only writes the layout params; requestLayout runs from the second frame on.
     */
    boolean isFirstTransformation = true;

    private View mView;
    /**
     * Boxed so that mFromWidth stays null when the height-only constructor is used, which turns
     * the width step off.
     */
    private Float mToHeight;
    private Float mFromHeight;
    private Float mToWidth;
    private Float mFromWidth;

    /**
     * Animation of a view with resize in both Height and Width.
     * 
     * @param v The View to resize.
     * @param fromWidth The width with it begins.
     * @param fromHeight The height with it begins.
     * @param toWidth The width with it ends.
     * @param toHeight The height with it ends.
     */
    public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = v;
        // 300 ms.
        setDuration(300);
    }
    
    /**
     * Animation of a view with resize only at the Height.
     * 
     * @param v The View to resize.
     * @param fromHeight The height with it begins.
     * @param toHeight The height with it ends.
     */
    public ResizeAnimation(View v, float fromHeight, float toHeight) {
        mToHeight = toHeight;
        mFromHeight = fromHeight;
        mView = v;
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The view's parent must be a RelativeLayout, otherwise this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mView.getLayoutParams();
        float height =
                (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        p.height = (int) height;
        if (mFromWidth != null) {
            float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
            p.width = (int) width;
        }
        
        if (!isFirstTransformation) {
            mView.requestLayout();
        } else {
        	isFirstTransformation = false;
        }
    }

}
