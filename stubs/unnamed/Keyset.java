// Stand-in for a crypto library's keyset, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class Keyset {
}
