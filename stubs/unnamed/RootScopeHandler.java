// Stand-in for a dependency-injection library's internals, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class RootScopeHandler implements ScopeHandler {
    public final Object owner;
    public final int kind;

    public RootScopeHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
