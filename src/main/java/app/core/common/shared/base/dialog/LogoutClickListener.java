package app.core.common.shared.base.dialog;

import android.app.Activity;
import android.view.View;

import com.QuaraRio.dejaloYa.Preferences;

/**
 * Logs the user out of the community (the stored nick, password and profile go) and then runs the
 * screen's refresh.
 */
public class LogoutClickListener implements View.OnClickListener {

    private final Runnable onLoggedOut;

    public LogoutClickListener(Activity activity, Runnable onLoggedOut) {
        this.onLoggedOut = onLoggedOut;
    }

    @Override
    public void onClick(View v) {
        Preferences.saveCredentials(null, null);
        Preferences.setUser(null);
        onLoggedOut.run();
    }
}
