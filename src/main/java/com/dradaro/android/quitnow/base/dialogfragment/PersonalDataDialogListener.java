/*
 * Shows a two-item list dialog on click and routes the choice. The first item opens the personal
 * information preferences screen, and the second hands off to the ShareStatsEventListener given at
 * construction. The dialog is built inside a Runnable passed to RippleDelayedRunner, and the item
 * indices must match the CHANGE_PERSONAL_DATA and SHARE_STATUS constants.
 */
package com.dradaro.android.quitnow.base.dialogfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2Personal;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;

public class PersonalDataDialogListener implements View.OnClickListener {
    private final Activity activity;
    private final ShareStatsEventListener listener;
    /**
     * These indices mirror the order of the items array built in onClick; adding or reordering
     * items means updating them together.
     */
    private static final int CHANGE_PERSONAL_DATA = 0;
    private static final int SHARE_STATUS = 1;

    public PersonalDataDialogListener(Activity activity, ShareStatsEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onClick(View v) {
        RippleDelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                String[] items = new String[]{activity.getText(R.string.preferences_v2_personal_information).toString(),
                        activity.getText(R.string.global_share).toString()};

                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, items);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setAdapter(adapter, new OptionSelectedListener(activity));

                final AlertDialog dialog = builder.create();

                dialog.show();
            }
        });
    }

    class OptionSelectedListener implements DialogInterface.OnClickListener {
        private final Activity activity;

        OptionSelectedListener(Activity activity) {
            this.activity = activity;
        }

        /**
         * Any index other than the two constants is ignored.
         */
        public void onClick(final DialogInterface dialog, final int item) {
            if (item == CHANGE_PERSONAL_DATA) {
                Intent intent = new Intent(activity, PreferencesActivityV2Personal.class);
                activity.startActivity(intent);
            } else if (item == SHARE_STATUS) {
                // There is no null check, so the listener passed to the constructor must be
                // non-null whenever sharing is picked.
                listener.onShareStatsClicked();
            }

        }
    }
}
