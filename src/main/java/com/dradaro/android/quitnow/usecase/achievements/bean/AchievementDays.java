/*
 * Achievement reached after a target number of days since the last cigarette. Its id is "days"
 * plus the target, and it can take an explicit detail string or fall back to a placeholder showing
 * the day count.
 */
package com.dradaro.android.quitnow.usecase.achievements.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;

public class AchievementDays extends Achievement {

    private static final String PRE_ID = "days";
    private int target;

    public AchievementDays(boolean onlyPro, int title, int drawableId, int target) {
        super(onlyPro, title, drawableId);
        this.target = target;
    }

    public AchievementDays(boolean onlyPro, int title, int detail, int drawableId, int target) {
        super(onlyPro, title, detail, drawableId);
        this.target = target;
    }

    public int getTarget() {
        return target;
    }

    @Override
    protected String getPlaceholderDetail(Context c) {
        return c.getString(R.string.ach_time_placeholder).replace("{days}", target + "");
    }

    @Override
    public long getSecondsToComplete() {
        // Quitter's value is in milliseconds, so dividing by 1000 puts both sides in seconds. For
        // example, a 30-day target with 10 days elapsed leaves 2592000 - 864000 = 1728000 seconds,
        // and the result turns negative once the target is passed.
        long timeSinceLastCig = Quitter.getTimeSinceLastCig() / 1000;
        return getTargetInSeconds() - timeSinceLastCig;
    }

    public long getTargetInSeconds(){
        // The multiplication happens in int before the value widens to long, so it stays exact
        // only for targets up to 24855 days.
        return getTarget() * 24 * 60 * 60;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.achievement_time;
    }

    @Override
    public int getBackgroundColorLocked() {
        return R.color.achievement_time_locked;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.achievement_time_dark;
    }


    @Override
    public String getId() {
        return PRE_ID + target;
    }

}
