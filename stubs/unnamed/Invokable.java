// Stand-in for the in-app purchases SDK's internals (a no-argument function), merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface Invokable {
    Object invoke();
}
