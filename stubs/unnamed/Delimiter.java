// Stand-in for a string splitter's delimiter, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

/** Finds the next separator. */
public interface Delimiter {
    /** The start of the next separator at or after from, or -1. */
    int indexIn(CharSequence sequence, int from);

    int length();
}
