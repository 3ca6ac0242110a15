/*
 * launch chooses how to show the error from the activity's type. On the fragment path, the message
 * travels in the fragment's arguments under KEY_MESSAGE, and onCreateDialog reads it back whenever
 * the framework builds the dialog, including after the activity is recreated.
 */
package com.dradaro.android.quitnow.base.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * An error message with an OK button. Shown as a dialog fragment on the androidx screens, as a
 * plain dialog on the others; nothing is shown for an activity that is gone.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * The argument key that launch writes and onCreateDialog reads; the two must match or the
     * dialog shows no message.
     */
    private static final String KEY_MESSAGE = "extraMessage";
    private static final String TAG = "ERROR_DIALOG_FRAGMENT";

    public static void launch(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // Showing a fragment after the state is saved would throw, so the error is dropped
            // instead.
            if (fragmentActivity.getSupportFragmentManager().isStateSaved()) {
                return;
            }
            ErrorDialogFragment fragment = new ErrorDialogFragment();
            Bundle args = new Bundle();
            args.putString(KEY_MESSAGE, message);
            // Arguments survive recreation, so the message is still there when the dialog is
            // rebuilt after a rotation.
            fragment.setArguments(args);
            fragment.show(fragmentActivity.getSupportFragmentManager(), TAG);
        } else {
            // A plain activity has no support fragment manager, so the framework dialog is used
            // instead; it is not kept across recreation.
            new android.app.AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(getArguments().getString(KEY_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
