// Stand-in for a speech library's observers, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ObserverRegistry {
    public final Object lock = new Object();
    public final HashMap<ObserverKey, ObserverEntry> entries = new HashMap<>();
    public final List<ObserverEntry> notified = new ArrayList<>();

    public void notifyEntry(ObserverEntry entry) {
        notified.add(entry);
    }
}
