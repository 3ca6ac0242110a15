package com.dradaro.android.quitnow.usecase.main.task;

import android.content.Context;

import com.dradaro.android.quitnow.base.share.SameShareTextProvider;
import com.dradaro.android.quitnow.usecase.main.presenter.MainPresenter;

/**
 * The text that goes with the shared stats image: the same for every destination.
 */
public class ShareStatsListener extends SameShareTextProvider {

    private final MainPresenter presenter;

    public ShareStatsListener(Context context) {
        presenter = new MainPresenter(context);
    }

    @Override public String shareDefault() { return presenter.getTextToShare(); }
}
