/*
 * Handles a click on the achievement dialog by scheduling the share chooser through
 * RippleDelayedRunner instead of opening it at once.
 */
package com.dradaro.android.quitnow.usecase.achievements.dialogfragment;

import android.view.View;

import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;

class AchievementClickListener implements View.OnClickListener {
    /**
     * Package-visible so ShareRunnable can reach the fragment and its achievement.
     */
    final AchievementDialogFragment fragment;

    AchievementClickListener(AchievementDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        RippleDelayedRunner.runDelayed(new ShareRunnable(this));
    }
}
