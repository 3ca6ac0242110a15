/*
 * Shows a dialog with no title on a transparent window, offering two buttons. The send button
 * waits for its ripple delay and checks that the fragment is still added. It then opens a chooser
 * for an ACTION_SEND intent addressed to a fixed recipient, with the app name as subject and a
 * hint string as body, and dismisses. The search button only dismisses after the delay. launch
 * shows the dialog on the activity's support fragment manager under a fixed tag.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.components.BaseDialogFragment;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;

public class AutomagicallyValidateUserDialogFragment extends BaseDialogFragment {
    /**
     * The single recipient placed in the send intent's EXTRA_EMAIL array.
     */
    private static final String EMAIL = "validation@support.example";

    public static void launch(FragmentActivity activity) {
        AutomagicallyValidateUserDialogFragment automagicallyValidateUserDialogFragment = new AutomagicallyValidateUserDialogFragment();
        automagicallyValidateUserDialogFragment.show(activity.getSupportFragmentManager(), "AUTOMAGICALLY_VALIDATE_USER_DIALOG_FRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Window features must be requested before the dialog's content is set, which is why this
        // comes before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets the inflated layout's own background define the dialog's
        // visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_fragment_automagically_validate_user, container);
        view.findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can fire after the fragment has been detached;
                        // getString and startActivity need an attached fragment, so nothing
                        // happens otherwise.
                        if (isAdded()) {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("plain/text");
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{EMAIL});
                            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.activate_user_hint));
                            // Wrapping the intent in a chooser lets the user pick the sending app,
                            // with the chooser titled from a string resource.
                            startActivity(Intent.createChooser(i, getString(R.string.preferences_send_email)));
                            dismiss();
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only closes the dialog; the search button starts no other action.
                        dismiss();
                    }
                });
            }
        });
        return view;
    }
}
