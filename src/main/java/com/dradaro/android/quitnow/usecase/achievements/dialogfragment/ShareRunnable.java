/*
 * Builds and shows a chooser dialog for sharing an unlocked achievement, reading the fragment
 * through the listener only when it runs.
 */
package com.dradaro.android.quitnow.usecase.achievements.dialogfragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.dialogfragment.ChooserDialogFragment;

class ShareRunnable implements Runnable {
    private final AchievementClickListener listener;

    ShareRunnable(AchievementClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        FragmentManager manager = listener.fragment.getFragmentManager();
        // The run is delayed, so the fragment may be detached by now; in that case nothing is
        // shown and the click has no effect.
        if (manager != null && listener.fragment.isAdded()) {
            final ChooserDialogFragment cfd = new ChooserDialogFragment();
            Bundle args = new Bundle();
            args.putInt("dialogfragment_calltype", 1);
            // The text is the localized unlocked message, a space, then title and detail joined by
            // " - ", e.g. title A and detail B give the message followed by " A - B".
            args.putString("dialogfragment_text", listener.fragment.getString(R.string.achievement_unlocked) + " " + listener.fragment.achievement.getTitle() + " - " + listener.fragment.achievement.getDetail());
            args.putString("dialogfragment_url", listener.fragment.achievement.getUrlIcon());
            args.putString("share_icon", listener.fragment.achievement.getIconFileName());
            cfd.setArguments(args);
            // The tag lets the fragment manager find this chooser later.
            cfd.show(manager, "ACHIEVEMENT_CHOOSER_DIALOG_FRAGMENT");
        }
    }
}
