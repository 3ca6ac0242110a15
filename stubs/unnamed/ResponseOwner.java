// Stand-in for the Play Integrity API's component (com.google.android.play:integrity): it holds
// the provider of the integrity manager for an application context.
package unnamed;

import android.content.Context;

public final class ResponseOwner {
    public final Context context;
    public final Object managerProvider = new ManagerProvider();

    public ResponseOwner(Context context, int kind) {
        this.context = context;
    }
}
