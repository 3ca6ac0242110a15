// Stand-in for a reactive stream's subscription helper, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public final class Sources {
    private Sources() {
    }

    public static void listen(Source source, Relay relay) {
        source.subscribe(relay);
    }
}
