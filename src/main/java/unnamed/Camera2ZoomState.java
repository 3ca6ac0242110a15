/*
 * Zoom control that exposes a fixed ratio range of exactly 1.0 and accepts reset and set requests
 * without changing anything. The crop region is the sensor's active array read from the camera
 * characteristics. If that key is missing, a warning is logged and a fixed 4000 by 3000 rectangle
 * is used instead.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.List;

import kotlin.Unit;

public final class Camera2ZoomState implements ZoomState {
   public static final List SENSOR_ACTIVE_ARRAY_SIZE_LIST = Lists.listOf(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
   public final CameraInfoHolder cameraInfo;

   public Camera2ZoomState(CameraInfoHolder cameraInfo) {
      this.cameraInfo = cameraInfo;
   }

   @Override
   public final float getMinZoomRatio() {
      return 1.0F;
   }

   @Override
   public final float getMaxZoomRatio() {
      return 1.0F;
   }

   @Override
   public final Rect getCropRegion() {
      CameraCharacteristicsWrapper characteristics = this.cameraInfo.characteristics;
      CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
      // The wrapper must be a CameraCharacteristicsImpl, or this cast throws ClassCastException.
      CameraCharacteristicsImpl impl = (CameraCharacteristicsImpl) characteristics;
      Rect rect = (Rect) impl.get(key);
      if (rect == null) {
         if (LogUtils.isWarnEnabled()) {
            Log.w("", "Failed to read SENSOR_INFO_ACTIVE_ARRAY_SIZE for " + CameraIdFormatter.format(impl.cameraId) + "!");
         }
         // A new Rect is built on each call, so a caller mutating the fallback does not affect
         // later calls.
         return new Rect(0, 0, 4000, 3000);
      }
      return rect;
   }

   @Override
   public final ListenableResult resetZoom(ControlRequest request) {
      return Futures.completed(Unit.INSTANCE);
   }

   @Override
   public final ListenableResult setZoomRatio(float ratio, ControlRequest request) {
      // The ratio is ignored and the result is already complete, consistent with the 1.0 to 1.0
      // range above.
      return Futures.completed(Unit.INSTANCE);
   }
}
