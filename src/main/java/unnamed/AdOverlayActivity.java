/*
 * Wraps an Activity as an overlay whose mode, fixed at construction, decides in onCreate between
 * the normal base startup and closing at once.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class AdOverlayActivity extends BaseOverlayActivity {
    public final int overlayMode;

    public AdOverlayActivity(final Activity activity, final int overlayMode) {
        super(activity);
        this.overlayMode = overlayMode;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        switch (this.overlayMode) {
            default: {
                super.onCreate(bundle);
                return;
            }
            // Mode 4 skips the base onCreate, records state 4 and finishes the host activity.
            case 4: {
                AdLogger.error("AdOverlayParcel is null or does not contain valid overlay type.");
                this.overlayState = 4;
                this.activity.finish();
                return;
            }
        }
    }
}
