/*
 * Button handler that closes the dialog, whichever button was pressed.
 */
package com.dradaro.android.quitnow.base.dialogfragment;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
