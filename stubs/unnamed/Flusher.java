// Stand-in for a library's buffer, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface Flusher {
    void flush();
}
