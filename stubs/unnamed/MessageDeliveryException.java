// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class MessageDeliveryException extends Exception {
    public MessageDeliveryException(String message) {
        super(message);
    }
}
