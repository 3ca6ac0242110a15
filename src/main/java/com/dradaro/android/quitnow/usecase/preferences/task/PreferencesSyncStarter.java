package com.dradaro.android.quitnow.usecase.preferences.task;

import android.content.Context;

import com.dradaro.android.quitnow.usecase.widget.QuitNowWidgetUpdater;

/**
 * Once the quit data came from the account's backup, what shows it outside the app (the home
 * screen widgets) is drawn again from it.
 */
public class PreferencesSyncStarter {

    public void start(Context context) {
        new QuitNowWidgetUpdater(context).update();
    }
}
