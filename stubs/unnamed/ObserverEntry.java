// Stand-in for a speech library's observer entry, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class ObserverEntry {
}
