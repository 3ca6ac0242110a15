// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService.java): a data
// message, built the way the SDK's RemoteMessage.Builder builds one.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * The Builder here can attach a Notification, which the SDK's RemoteMessage.Builder cannot do, so
 * a built message may have a non-null getNotification().
 */
public class RemoteMessage {

    private final String to;
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(String to, Map<String, String> data, Notification notification) {
        this.to = to;
        this.data = data;
        this.notification = notification;
    }

    public String getTo() {
        return to;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part of a notification message, null for a data message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();
        private Notification notification;

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setNotification(Notification notification) {
            this.notification = notification;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, new HashMap<>(data), notification);
        }
    }
}
