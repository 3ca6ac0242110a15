/*
 * Overrides only the add step of a slide-down RecyclerView item animator, so an added row animates
 * its translationY back to 0 and its alpha to 1 over the add duration.
 */
package com.dradaro.android.quitnow.base.util;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

/**
 * Slide-in-down animator that runs the add animation right away, without any start delay.
 */
public class SlideInDownInmediateAnimator extends SlideInDownAnimator {
    @Override
    protected void animateAddImpl(final RecyclerView.ViewHolder holder) {
        // No start delay is set on this animation, and the base class's default add listener gets
        // the holder so the base animator is told when this add ends.
        ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(new BaseItemAnimator.DefaultAddVpaListener(holder))
                .start();
    }
}
