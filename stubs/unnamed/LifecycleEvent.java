// Stand-in for the process lifecycle owner's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public enum LifecycleEvent {
    ON_PAUSE, ON_STOP
}
