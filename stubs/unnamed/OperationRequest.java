// Stand-in for a library's queued operation, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface OperationRequest {
    void invoke();
}
