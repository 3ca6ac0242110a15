/*
 * Declares one method per share destination, each returning the text to share there, plus a
 * shareDefault fallback text.
 */
package com.dradaro.android.quitnow.base.share;

public interface ShareTextProvider {
    String shareDefault();

    String shareOnFaceBook();
    String shareOnFBMessenger();

    String shareOnTwitter();

    String shareOnWhatsapp();
    String shareOnTelegram();
    String shareOnMessagesMMS();

    String shareOnInstagram();
    String shareOnSnapchat();

    String shareOnQuitNow();
}
