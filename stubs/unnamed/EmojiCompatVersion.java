// Stand-in for the emoji font loader's internals, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public final class EmojiCompatVersion {
    public static int value = 1;

    private EmojiCompatVersion() {
    }
}
