package com.dradaro.android.quitnow.usecase.admin;

/**
 * Which text of a user's messages the admin reads: as written, or the server's English translation.
 */
public enum MessageLanguage {
    ORIGINAL,
    TRANSLATED
}
