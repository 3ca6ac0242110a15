// Stand-in for a media player's audio renderer, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class AudioRenderer {
    public final AudioEventDispatcher eventDispatcher = new AudioEventDispatcher(null);
}
