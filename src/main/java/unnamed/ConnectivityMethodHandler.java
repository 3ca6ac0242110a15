/*
 * Serves a Flutter method channel that handles only the call named check, which returns a
 * description of the active network's capabilities.
 */
package unnamed;

import android.net.ConnectivityManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class ConnectivityMethodHandler implements MethodChannel.MethodCallHandler {

    public final FieldHolder holder;

    public ConnectivityMethodHandler(FieldHolder fieldHolder) {
        this.holder = fieldHolder;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if ("check".equals(methodCall.method)) {
            // The holder's target must be a ConnectivityManager, or the cast fails.
            ConnectivityManager connectivityManager = (ConnectivityManager) this.holder.target;
            result.success(FieldHolder.describeCapabilities(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
            return;
        }
        result.notImplemented();
    }
}
