// Stand-in for an argument check, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
