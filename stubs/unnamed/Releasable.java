// Stand-in for a library's releasable listener, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface Releasable {
    void release();
}
