// Stand-in for a library's pending item, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class PendingItem {
}
