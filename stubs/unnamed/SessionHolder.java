// Stand-in for a library's session holding one pending item, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SessionHolder {
    public final Object lock = new Object();
    public Object pending;
    public PendingItem pendingItem;
    public final List<PendingItem> dispatched = new ArrayList<>();

    public void dispatch(PendingItem item) {
        dispatched.add(item);
    }
}
