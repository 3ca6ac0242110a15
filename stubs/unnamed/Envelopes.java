// Stand-in for a reactive stream's value wrapper, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

/** Pairs a value with its metadata. */
public final class Envelopes {
    private Envelopes() {
    }

    public static Object[] wrap(Object value, Object metadata) {
        return new Object[] {value, metadata};
    }
}
