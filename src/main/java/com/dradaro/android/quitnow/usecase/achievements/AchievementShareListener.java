package com.dradaro.android.quitnow.usecase.achievements;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.share.ShareTextProvider;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;

/**
 * The text that goes with a shared achievement: "Achievement unlocked! title - detail" for every
 * destination.
 */
public class AchievementShareListener implements ShareTextProvider {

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

    @Override
    public String shareOnFaceBook() {
        return shareDefault();
    }

    @Override
    public String shareOnFBMessenger() {
        return shareDefault();
    }

    @Override
    public String shareOnTwitter() {
        return shareDefault();
    }

    @Override
    public String shareOnWhatsapp() {
        return shareDefault();
    }

    @Override
    public String shareOnTelegram() {
        return shareDefault();
    }

    @Override
    public String shareOnMessagesMMS() {
        return shareDefault();
    }

    @Override
    public String shareOnInstagram() {
        return shareDefault();
    }

    @Override
    public String shareOnSnapchat() {
        return shareDefault();
    }

    @Override
    public String shareOnQuitNow() {
        return shareDefault();
    }
}
