// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public interface FontLoadCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable error);
}
