// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface MessageRecipient {
    void handle(int type, Object payload) throws MessageDeliveryException;
}
