/*
 * Collects an email address in a dialog with no title. After the save button's ripple delay, it
 * starts ForgottenPasswordIntentService with the trimmed address and then dismisses. Any exception
 * thrown while launching the service or dismissing is logged to Crashlytics, and the dialog then
 * stays open. launch ignores a null manager.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.QuaraRio.dejaloYa.R;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.usecase.community.task.ForgottenPasswordIntentService;

public class ForgottenPasswordDialogFragment extends DialogFragment {
    public static void launch( FragmentManager fm){
        if (fm != null){
            ForgottenPasswordDialogFragment df = new ForgottenPasswordDialogFragment();
            df.show(fm, "FORGOTTEN_PASSWORD_DIALOG_FRAGMENT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before inflating, since window features must be set before the dialog's
        // content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_fragment_forgotten_password, container);
        final EditText email = (EditText) v.findViewById(R.id.et_mail_recover);

        v.findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The address is passed exactly as typed apart from trimming; an empty
                            // field sends an empty string.
                            ForgottenPasswordIntentService.launchService(getActivity(), email.getText().toString().trim());
                            // Reached only if the launch did not throw, so a failed launch leaves
                            // the dialog showing.
                            dismiss();
                        } catch (Exception e){
                            Crashlytics.logException(e);
                        }
                    }
                });
            }
        });
        return v;
    }
}
