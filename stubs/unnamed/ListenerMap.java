// Stand-in for a library's map of releasable listeners, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.util.HashMap;

public class ListenerMap extends HashMap<Object, Releasable> {
}
