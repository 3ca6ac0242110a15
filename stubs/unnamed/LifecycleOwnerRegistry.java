// Stand-in for the process lifecycle owner's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleOwnerRegistry {
    public final List<Lifecycle.Event> events = new ArrayList<>();

    public void handleEvent(Lifecycle.Event event) {
        events.add(event);
    }
}
