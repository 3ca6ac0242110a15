// Stand-in for the ads SDK's native ad, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class NativeAdHolder {
    public MediaCompletionListener listener;
}
