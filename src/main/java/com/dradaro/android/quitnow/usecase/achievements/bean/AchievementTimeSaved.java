/*
 * Achievement for a target amount of saved time, converted into a number of smoke-free days from
 * the daily cigarette count. Its id is "time" plus the target written as a double.
 */
package com.dradaro.android.quitnow.usecase.achievements.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.Quitter;

public class AchievementTimeSaved extends Achievement {

    private static final String PRE_ID = "time";

    private double target;

    public AchievementTimeSaved(boolean onlyPro, int title, int drawableId, double target) {
        super(onlyPro, title, drawableId);
        this.target = target;
    }

    public AchievementTimeSaved(boolean onlyPro, int title, int detail, int drawableId, double target) {
        super(onlyPro, title, detail, drawableId);
        this.target = target;
    }

    public double getTarget() {
        return target;
    }

    public double getTargetInDays() {
        // With a target of 1 at 20 a day, 240 × 1 = 240 cigarettes and 240 / 20 = 12 days, so
        // fewer cigarettes a day means more days.
        double cigarettesNotSmoked = 240.0d * getTarget();
        return cigarettesNotSmoked / ((double) Preferences.getCigarettesPerDay());
    }

    @Override
    protected String getPlaceholderDetail(Context c) {
        // The cast truncates, so a target of 2.5 shows as 2.
        return c.getString(R.string.ach_saved_time_placeholder).replace("{days}", ((int) target) + "");
    }

    @Override
    public long getSecondsToComplete() {
        // A target of 12 days gives 1036800 seconds, from which the seconds since the last
        // cigarette are subtracted.
        long targetSeconds = (long) (getTargetInDays() * 24d * 60d * 60d);
        return targetSeconds - Quitter.getSecondsSinceLastCig();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.achievement_saved_time;
    }

    @Override
    public int getBackgroundColorLocked() {
        return R.color.achievement_saved_time_locked;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.achievement_saved_time_dark;
    }

    @Override
    public String getId() {
        // Concatenating a double gives ids such as "time1.0" or "time2.5".
        return PRE_ID + target;
    }
}
