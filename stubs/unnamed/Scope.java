// Stand-in for a dependency-injection library's internals, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface Scope {
    String getName();
}
