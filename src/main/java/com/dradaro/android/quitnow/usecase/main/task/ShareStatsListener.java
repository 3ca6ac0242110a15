package com.dradaro.android.quitnow.usecase.main.task;

import android.content.Context;

import com.dradaro.android.quitnow.base.share.ShareTextProvider;
import com.dradaro.android.quitnow.usecase.main.presenter.MainPresenter;

/**
 * The text that goes with the shared stats image: the same for every destination.
 */
public class ShareStatsListener implements ShareTextProvider {

    private final MainPresenter presenter;

    public ShareStatsListener(Context context) {
        presenter = new MainPresenter(context);
    }

    @Override public String shareDefault() { return presenter.getTextToShare(); }
    @Override public String shareOnFaceBook() { return shareDefault(); }
    @Override public String shareOnFBMessenger() { return shareDefault(); }
    @Override public String shareOnTwitter() { return shareDefault(); }
    @Override public String shareOnWhatsapp() { return shareDefault(); }
    @Override public String shareOnTelegram() { return shareDefault(); }
    @Override public String shareOnMessagesMMS() { return shareDefault(); }
    @Override public String shareOnInstagram() { return shareDefault(); }
    @Override public String shareOnSnapchat() { return shareDefault(); }
    @Override public String shareOnQuitNow() { return shareDefault(); }
}
