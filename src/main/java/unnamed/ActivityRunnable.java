package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dradaro.quitnow.MainActivity;

/**
 * Work for an activity, run off the main thread. Kind 12 is the main activity's start-up: the
 * home-screen widgets redraw, then the quitter goes to the watches.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (kind == 12) {
            Context applicationContext = activity.getApplicationContext();
            new WidgetRefresher(1, applicationContext).update();
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new MainCoroutine(activity, null, 1), 3);
        }
    }
}
