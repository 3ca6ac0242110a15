package shared.base.core.android.common.listener;

import android.app.Activity;
import android.view.View;

import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;

/**
 * A tap on the stats row asks the screen to share its stats, once the ripple has played.
 */
public class StatsRowClickListener implements View.OnClickListener {

    private final Activity activity;
    private final ShareListener listener;

    public StatsRowClickListener(Activity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        RippleDelayedRunner.runDelayed(() -> {
            if (!activity.isFinishing()) {
                listener.onShareRequested();
            }
        });
    }
}
