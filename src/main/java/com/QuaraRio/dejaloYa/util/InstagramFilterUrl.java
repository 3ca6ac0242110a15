package com.QuaraRio.dejaloYa.util;

/**
 * The page of the app's Instagram filter in the user's language. Its base is a setting: the
 * system property quitnow.server.url when set.
 */
public class InstagramFilterUrl {

    public String forLanguage(String language) {
        return System.getProperty("quitnow.server.url", "https://samplelabs.example") + "/instagram-filter?lang=" + language;
    }
}
