// Stand-in for a keyset manager's store, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class ProgressStore {
    public Object source;
}
