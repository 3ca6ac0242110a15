// Stand-in for a dependency-injection library's internals, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class DelegatingEntry implements IndexEntry {
    public final BindingFinder finder;

    public DelegatingEntry(BindingFinder finder) {
        this.finder = finder;
    }
}
