// Stand-in for a screen overlay, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class OverlayController {
    public boolean shown;

    public void hide() {
        shown = false;
    }
}
