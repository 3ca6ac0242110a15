// Stand-in for the process lifecycle owner's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LifecycleOwnerRegistry {
    public final List<LifecycleEvent> events = new ArrayList<>();

    public void handleEvent(LifecycleEvent event) {
        events.add(event);
    }
}
