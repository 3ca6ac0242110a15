package unnamed;

import android.content.Context;

import com.dradaro.quitnow.data.FlutterPreferencesManager;

/**
 * Runnable work on a context. Kind 1 points the quitter reads at the Flutter preferences again,
 * so the quitter the Dart side has just stored is the one read next.
 */
public final class MethodInvoker implements Runnable {
    public final int kind;
    public final Context context;

    public MethodInvoker(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        if (kind == 1) {
            FlutterPreferencesManager.INSTANCE.init(context);
        }
    }
}
