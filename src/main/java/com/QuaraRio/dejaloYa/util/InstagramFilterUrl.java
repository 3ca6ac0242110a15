package com.QuaraRio.dejaloYa.util;

/**
 * The page of the app's Instagram filter in the user's language. Its base is a setting: the
 * system property quitnow.server.url when set.
 */
public class InstagramFilterUrl {

    public String forLanguage(String language) {
        String serverUrl = System.getProperty("quitnow.server.url");
        String base = serverUrl == null || serverUrl.isEmpty() ? "https://samplelabs.example" : serverUrl;
        return base + "/instagram-filter?lang=" + language;
    }
}
