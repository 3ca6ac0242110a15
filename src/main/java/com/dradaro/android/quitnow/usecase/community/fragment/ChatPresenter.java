/*
 * Holds the chat's item list and filters incoming messages. The list mixes MessageV4 messages with
 * BePro and LoadMore marker items and keeps the newest message at index 0; ChatFragment's adapter
 * is built on the object returned by getMessages. Before each batch is added, a
 * nick-to-latest-message cache is rebuilt from the list. A new message whose nick and text match
 * that nick's latest message is then dropped.
 */
package com.dradaro.android.quitnow.usecase.community.fragment;

import android.content.Context;
import android.util.Log;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.MessageV4BePro;
import com.QuaraRio.dejaloYa.bean.MessageV4LoadMore;
import com.dradaro.quitnowcache.QNCache;
import com.dradaro.quitnowcache.QNCacheBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatPresenter {
    /**
     * CopyOnWriteArrayList lets callers iterate and edit the list without
     * ConcurrentModificationException.
     */
    private List messages = new CopyOnWriteArrayList<>();
    /**
     * Nick keys are compared case-insensitively.
     */
    private QNCache<MessageV4> lastMessagesByNick = new QNCacheBuilder().setCaseSensitiveKeys(false).setDefaultKeepaliveInMillis(0L).createQNCache();
    private String locale;
    private Context context;

    public ChatPresenter(Context context) {
        this.context = context;
    }

    public List getMessages() {
        return messages;
    }

    public void clearMessages() {
        // This is a new list object, so anyone holding the old one keeps seeing the old items.
        messages = new CopyOnWriteArrayList<>();
        lastMessagesByNick.removeAll();
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void addBeProMessageIfNeeded() {
        if (!ProUtil.isPro(this.context)) {
            messages.add(new MessageV4BePro());
        }
    }

    /**
     * @return the number of new messages, excluding the messages that were discarted. Useful for adapter.notifyItemRangeInserted(0, interestingNumber)
     */
    public int addNewMessages(List<MessageV4> newMessages) {
        int addedMessages = 0;

        updateLastMessagesCache();

        // Put the new messages at the beginning of the messages list, skipping repeated ones
        for (MessageV4 eachMessage : newMessages) {
            // Example: a batch [a, b] with no repeats ends as [b, a, ...], so the batch's last
            // message becomes index 0. The cache is updated per message, so a repeat within the
            // same batch is caught too.
            MessageV4 lastMessagePostedByUser = this.lastMessagesByNick.get(eachMessage.getN());
            if (lastMessagePostedByUser == null || !lastMessagePostedByUser.hasSameNickAndText(eachMessage)) {
                this.messages.add(0, eachMessage);
                this.lastMessagesByNick.set(eachMessage.getN(), eachMessage);
                addedMessages++;
            } else {
                Log.d("FILTER", "Message skipped! " + eachMessage.getT());
            }
        }

        return addedMessages;
    }

    private void updateLastMessagesCache() {
        // Walking from the oldest end to index 0 lets newer messages overwrite older ones, leaving
        // each nick mapped to its newest message. Marker items are skipped.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Object o = messages.get(i);
            if (!(o instanceof MessageV4 && !(o instanceof MessageV4BePro) && !(o instanceof MessageV4LoadMore))) {
                continue;
            }
            MessageV4 message = (MessageV4) o;
            this.lastMessagesByNick.set(message.getN(), message);
        }
    }
}
