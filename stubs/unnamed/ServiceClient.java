// Stand-in for Google Play services' service client, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import java.util.Collections;
import java.util.Set;

/** A client of a Play services service; no services are reached here. */
public class ServiceClient {
    public FailureListener failureListener;

    public Set getScopeSet() {
        return Collections.emptySet();
    }

    public void requestService(Object accountAccessor, Set scopes) {
    }
}
