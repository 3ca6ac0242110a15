// Stand-in for the process lifecycle owner's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class LifecycleCounter {
    public final LifecycleOwnerRegistry registry = new LifecycleOwnerRegistry();
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
