// Stand-in for a privacy overlay plugin, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class OverlayUpdateTask implements Runnable {
    public final BlurOverlayController controller;
    public final boolean screenshotOn;
    public final int kind;

    public OverlayUpdateTask(BlurOverlayController controller, boolean screenshotOn, int kind) {
        this.controller = controller;
        this.screenshotOn = screenshotOn;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.screenshotOn = screenshotOn;
    }
}
