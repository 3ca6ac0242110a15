// Stand-in for a speech library's observer key, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class ObserverKey {
}
