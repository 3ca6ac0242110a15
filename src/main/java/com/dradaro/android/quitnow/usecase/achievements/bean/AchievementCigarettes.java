/*
 * Achievement reached after a target number of cigarettes not smoked. Its id is "cigs" plus the
 * target, and its placeholder detail shows the target count.
 */
package com.dradaro.android.quitnow.usecase.achievements.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.Quitter;

public class AchievementCigarettes extends Achievement {

    private static final String PRE_ID = "cigs";

    private int target;

    public AchievementCigarettes(boolean onlyPro, int title, int drawableId, int target) {
        super(onlyPro, title, drawableId);
        this.target = target;
    }

    public int getTarget() {
        return target;
    }

    @Override
    protected String getPlaceholderDetail(Context c) {
        // Puts the raw target into the {cigarettes} token of the placeholder string.
        return c.getString(R.string.ach_cigs_placeholder).replace("{cigarettes}", target + "");
    }

    @Override
    public long getSecondsToComplete() {
        // At 20 a day with a target of 100 and 40 not smoked, 60 remain, and 60 / (20 / 86400)
        // gives 259200 seconds, or three days. Once the target is passed the result is negative.
        // At 0 a day a positive remainder divides to infinity, which the long cast clamps to
        // Long.MAX_VALUE.
        double cigsPerSecond = Preferences.getCigarettesPerDay() / 86400d;
        double cigsDontSmoked = (double) Quitter.getNotSmokedCigs();
        double cigsFvObjective = (double) getTarget();
        double cigsRemaingToFind = cigsFvObjective - cigsDontSmoked;
        return (long) (cigsRemaingToFind / cigsPerSecond);
    }

    @Override
    public int getBackgroundColor() {
        return R.color.achievement_cigarettes;
    }

    @Override
    public int getBackgroundColorLocked() {
        return R.color.achievement_cigarettes_locked;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.achievement_cigarettes_dark;
    }


    @Override
    public String getId() {
        return PRE_ID + target;
    }
}
