// Stand-in for a library's callback, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface ExecutableCallback {
    void invoke();
}
