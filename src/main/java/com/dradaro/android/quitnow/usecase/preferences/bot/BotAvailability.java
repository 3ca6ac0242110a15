package com.dradaro.android.quitnow.usecase.preferences.bot;

/**
 * Whether the help bot is offered in the settings. When it is, it takes the place of the e-mail
 * support row.
 */
public class BotAvailability {

    /** The bot is offered unless this is switched off. */
    public static boolean enabled = true;

    public boolean isAvailable() {
        return enabled;
    }
}
