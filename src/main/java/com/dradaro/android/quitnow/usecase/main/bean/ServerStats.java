/*
 * Holds three server counts: registered users, online users and a message count. The constructor
 * sets them once, and only the getters read them back.
 */
package com.dradaro.android.quitnow.usecase.main.bean;

public class ServerStats {

    private int registeredUsers, onlineUsers, messageCountLastHours;

    public ServerStats(int registeredUsers, int onlineUsers, int messageCountLastHours) {
        this.registeredUsers = registeredUsers;
        this.onlineUsers = onlineUsers;
        this.messageCountLastHours = messageCountLastHours;
    }

    public int getMessageCountLastHours() {
        return messageCountLastHours;
    }

    public int getOnlineUsers() {
        return onlineUsers;
    }

    public int getRegisteredUsers() {
        return registeredUsers;
    }
}
