// Stand-in for the media player's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

/** A message for a player component, delivered on another thread. */
public class ExternalMessage {
    public MessageRecipient recipient;
    public int type;
    public Object payload;
    public boolean delivered;

    public synchronized void markDelivered(boolean processed) {
        delivered = true;
        notifyAll();
    }
}
