package com.dradaro.android.quitnow.usecase.health;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.share.ShareTextProvider;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;

/**
 * The text that goes with a shared health improvement: the same sentence for every destination.
 */
public class ImprovementShareListener implements ShareTextProvider {

    private final Context context;
    private final HealthImprovement improvement;

    public ImprovementShareListener(Context context, HealthImprovement improvement) {
        this.context = context;
        this.improvement = improvement;
    }

    @Override
    public String shareDefault() {
        return context.getString(R.string.health_share_text, context.getString(improvement.getDescription()));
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
