/*
 * Starts BotActivity from the given activity with an explicit intent that carries no extras.
 */
package com.dradaro.android.quitnow.usecase.preferences;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the help bot.
 */
public class BotLauncher {

    public void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BotActivity.class));
    }
}
