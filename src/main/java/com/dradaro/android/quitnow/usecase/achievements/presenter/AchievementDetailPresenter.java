package com.dradaro.android.quitnow.usecase.achievements.presenter;

import android.content.Context;

import com.QuaraRio.dejaloYa.bean.TimeAgoData;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

/**
 * What the detail screen shows of one achievement, found by its id.
 */
public class AchievementDetailPresenter {

    private final Context context;
    private final Achievement achievement;

    public AchievementDetailPresenter(Context context, String id) {
        this.context = context;
        this.achievement = AchievementUtils.get(id);
    }

    public Achievement getAchievement() {
        return achievement;
    }

    public boolean isUnlocked() {
        return AchievementUtils.isUnlocked(achievement, context);
    }

    /**
     * The time left split into days, hours, minutes and seconds; all 0 once the target is passed.
     */
    public TimeAgoData getRemainingTime() {
        long seconds = Math.max(achievement.getSecondsToComplete(), 0);
        return new TimeAgoData((int) (seconds / 86400), (int) (seconds % 86400 / 3600),
                (int) (seconds % 3600 / 60), (int) (seconds % 60));
    }

    public int getIcon() {
        return achievement.getIcon();
    }

    public String getTitle() {
        return achievement.getTitle(context);
    }

    public String getDescription() {
        return achievement.getDetail(context);
    }

    /**
     * Colour resource ids: the achievement's colour, or its locked one while locked.
     */
    public int getBackgroundColor() {
        int locked = achievement.getBackgroundColorLocked();
        return isUnlocked() || locked == 0 ? achievement.getBackgroundColor() : locked;
    }

    public int getDarkColor() {
        int dark = achievement.getStatusBarColor();
        return dark == 0 ? achievement.getBackgroundColor() : dark;
    }
}
