package unnamed;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 5 answers a token request on the activity's UI thread: a token or null is a success, a
 * failure of the integrity service is an error.
 */
public final class TokenCallback implements Function1<Object, Unit> {
    public final int kind;
    public final MethodChannel.Result result;
    public final Activity activity;

    public TokenCallback(int kind, MethodChannel.Result result, Activity activity) {
        this.kind = kind;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public Unit invoke(final Object value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (value instanceof Throwable) {
                    result.error("INTEGRITY_ERROR", ((Throwable) value).getMessage(), null);
                } else {
                    result.success(value);
                }
            }
        });
        return Unit.INSTANCE;
    }
}
