/*
 * Fans every CameraDevice state callback out to each StateCallback in the list held by a.a, in
 * list order, passing the same device and error code.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.List;

public final class iq0 extends CameraDevice.StateCallback {
    /**
     * Must be assigned before the camera reports any state. A null a, or an a.a that is not a List
     * of StateCallback, makes every method throw.
     */
    public sw a;

    @Override
    public final void onClosed(CameraDevice device) {
        // A callback that throws stops the loop, so later callbacks miss that event.
        for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) a.a) {
            callback.onClosed(device);
        }
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) a.a) {
            callback.onDisconnected(device);
        }
    }

    @Override
    public final void onError(CameraDevice device, int error) {
        for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) a.a) {
            callback.onError(device, error);
        }
    }

    @Override
    public final void onOpened(CameraDevice device) {
        for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) a.a) {
            callback.onOpened(device);
        }
    }
}
