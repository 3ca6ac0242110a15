/*
 * Holds a client's application context, configuration and mutable connection fields; it starts in
 * INITIAL with a 15000 ms timeout.
 */
package unnamed;

import android.content.Context;

public final class NetworkClient {
    public final Context appContext;
    public final ClientConfig config;
    public long timeoutMillis = 15000L;
    public ClientState state;
    public StateListener listener;
    public boolean started;
    public boolean connected;
    public final SlidingPercentile pendingQueue;

    public NetworkClient(Context context, ClientConfig config) {
        // Keeping the application context rather than the passed one avoids tying the client to a
        // shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.state = ClientState.INITIAL;
        this.pendingQueue = new SlidingPercentile();
    }
}
