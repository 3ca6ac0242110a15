// Stand-in for the ads SDK's media completion callback, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface MediaCompletionListener {
    void onMediaComplete();
}
