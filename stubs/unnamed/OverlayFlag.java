// Stand-in for a screen overlay flag, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class OverlayFlag {
    public boolean active;
}
