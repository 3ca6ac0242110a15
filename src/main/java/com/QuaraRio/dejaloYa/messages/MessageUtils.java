package com.QuaraRio.dejaloYa.messages;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.MessageV4List;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat messages a post returns, made ready the way the message list has them: newest first.
 */
public class MessageUtils {

    /**
     * Drops entries without nick or text and sorts the rest newest (highest id) first.
     */
    public static MessageV4List normalize(MessageV4List messages) {
        MessageV4List result = new MessageV4List();
        for (MessageV4 message : messages) {
            if (message != null && message.getN() != null && message.getT() != null) {
                result.add(message);
            }
        }
        Collections.sort(result, new Comparator<MessageV4>() {
            @Override
            public int compare(MessageV4 a, MessageV4 b) {
                return Integer.compare(b.getI(), a.getI());
            }
        });
        return result;
    }

    public static List<MessageV4> toMessageList(MessageV4List messages) {
        return new ArrayList<>(messages);
    }

    /**
     * Keeps the newest message as the last one seen, as the message polling does.
     */
    public static void save(List<MessageV4> messages) {
        if (!messages.isEmpty()) {
            PrefsManager.setLastChatMessage(messages.get(0));
        }
    }
}
