// Stand-in for a framework callback (before API 26), merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class LegacyCallback {
    public final Object owner;

    public LegacyCallback(Object owner) {
        this.owner = owner;
    }
}
