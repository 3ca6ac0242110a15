// Stand-in for a dependency-injection library's internals, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface HandlerResolver {
    BindingHandler resolve(Declaration declaration, Scope scope);

    ScopeHandler handlerFor(Scope scope);
}
