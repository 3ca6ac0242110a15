/*
 * Sends all nine destination methods to shareDefault, so a subclass writes one text and each
 * destination gets that same text.
 */
package com.dradaro.android.quitnow.base.share;

/**
 * A share text that is the same for every destination: subclasses give it as shareDefault.
 */
public abstract class SameShareTextProvider implements ShareTextProvider {

    /**
     * Each call reaches shareDefault again, so nothing is cached and every destination gets the
     * text as it is at share time.
     */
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
