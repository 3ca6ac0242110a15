// Stand-in for the maker's mention-detector library (see Sequence.java): an "@nick" in a message.
package com.dradaro.mentiondetector;

public class Mention extends Sequence {

    private final String username;

    public Mention(int start, int end, String username) {
        super(start, end);
        this.username = username;
    }

    public String usernameWithoutAtSymbol() {
        return username;
    }
}
