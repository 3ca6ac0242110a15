// Stand-in for a library's holder of several values, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class ResolverContext {
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
}
