// Stand-in for a crypto library's keyset handle, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class ContentHandle {
    public final Keyset keyset;

    private ContentHandle(Keyset keyset) {
        this.keyset = keyset;
    }

    public static ContentHandle fromKeyset(Keyset keyset) {
        return new ContentHandle(keyset);
    }
}
