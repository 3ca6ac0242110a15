// Stand-in for the in-app purchases SDK's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class StoreBilling {
    public ConnectionCallback connectionCallback;
}
