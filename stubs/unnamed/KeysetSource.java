// Stand-in for a crypto library's keyset reader, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface KeysetSource {
    Keyset read();
}
