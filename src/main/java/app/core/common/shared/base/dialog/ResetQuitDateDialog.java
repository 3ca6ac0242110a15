/*
 * Shows a yes/no dialog over the given activity; no only dismisses, and yes resets the quit date
 * to the current moment. Quitter's cache is cleared last, after the new date is stored, so values
 * cached before the change are dropped.
 */
package app.core.common.shared.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.dialogfragment.DismissDialogListener;

import java.util.Date;

/**
 * Asks before the quit date starts again from now.
 */
public class ResetQuitDateDialog {

    private final Activity activity;

    public ResetQuitDateDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.preferences_reset_quit_date)
                .setMessage(activity.getString(R.string.global_are_you_sure))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs first, as Preferences.beforeQuitDateChange asks, so achievements
                        // earned under the old date are dropped before the new date is stored.
                        Preferences.beforeQuitDateChange();
                        Preferences.setQuitDate(new Date());
                        Quitter.clearCache();
                    }
                })
                .setNegativeButton(android.R.string.no, new DismissDialogListener())
                .show();
    }
}
