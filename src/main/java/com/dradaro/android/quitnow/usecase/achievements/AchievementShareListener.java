/*
 * Builds the share text of one achievement and gives it for every destination, since it extends
 * SameShareTextProvider. The text is put together on each request from the string resources of the
 * stored context. The title, detail and "unlocked" wording therefore follow that context's locale.
 */
package com.dradaro.android.quitnow.usecase.achievements;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.share.SameShareTextProvider;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;

/**
 * The text that goes with a shared achievement: "Achievement unlocked! title - detail" for every
 * destination.
 */
public class AchievementShareListener extends SameShareTextProvider {

    private final Context context;
    private final Achievement achievement;

    public AchievementShareListener(Context context, Achievement achievement) {
        this.context = context;
        this.achievement = achievement;
    }

    @Override
    public String shareDefault() {
        return context.getString(R.string.achievement_unlocked) + " " + achievement.getTitle(context)
                + " - " + achievement.getDetail(context);
    }
}
