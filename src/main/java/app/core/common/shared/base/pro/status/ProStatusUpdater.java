package app.core.common.shared.base.pro.status;

import com.QuaraRio.dejaloYa.ProUtil;

/**
 * Called when the pro status may have changed outside this process: the next check reads the
 * stored flag again.
 */
public class ProStatusUpdater {

    public static void update() {
        ProUtil.resetCache();
    }
}
