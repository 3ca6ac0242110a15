package com.dradaro.android.quitnow.usecase.community.util;

import android.widget.TextView;

/**
 * Shows a chat message's text in one line, as the main screen's community row does.
 */
public class MessageFormatter {

    public static void setMessage(TextView view, String text) {
        view.setText(text == null ? "" : text.replace('\n', ' '));
    }
}
