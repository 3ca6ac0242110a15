// Stand-in for a library's holder of listeners, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class ListenerHolder {
    public ListenerMap listeners;
}
