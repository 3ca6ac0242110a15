package com.dradaro.android.quitnow.usecase.community.task.parser;

import com.QuaraRio.dejaloYa.bean.MessageV4List;
import com.google.gson.Gson;

/**
 * Reads the reply of messages/sendV2: a JSON array of messages with MessageV4's short field
 * names (i, t, n, a, s, p, f). A result code such as "-40" is not an array and throws.
 */
public class MessageListParser {

    public MessageV4List parse(String json) {
        MessageV4List messages = new Gson().fromJson(json, MessageV4List.class);
        if (messages == null) {
            throw new IllegalArgumentException("No message list: " + json);
        }
        return messages;
    }
}
