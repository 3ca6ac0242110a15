/*
 * Asks the user to rate the app with three choices: now, later and never. Each button hands its
 * action to RippleDelayedRunner, and that action logs the choice through the inherited tracker,
 * updates the next rating time in PrefsManager, and dismisses the dialog. Building the view
 * already sets the next prompt a week ahead, so a dialog closed without a choice still postpones
 * it. The "now" and "never" buttons then replace that with never. onDismiss logs a dismissal every
 * time, so a button choice records both its own event and a dismissed event.
 */
package com.dradaro.android.quitnow.usecase.dialogfragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.GooglePlayLauncher;
import com.dradaro.android.quitnow.base.components.BaseDialogFragment;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;

public class RateDialogFragment extends BaseDialogFragment {

    public static void launch(FragmentActivity activity) {
        RateDialogFragment rateDialogFragment = new RateDialogFragment();
        rateDialogFragment.show(activity.getSupportFragmentManager(), "RATE_DIALOG_FRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Window features must be requested before the layout is inflated into the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_fragment_rate, container);
        view.findViewById(R.id.bt_rate_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The work runs inside the Runnable given to RippleDelayedRunner, not directly in
                // the click handler.
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tracker.trackRatingTimeNow();
                        GooglePlayLauncher.launchRatingIntent(getActivity());
                        PrefsManager.setNextRatingTimeNever(); //user already was taken to the market
                        dismiss();
                    }
                });
            }
        });

        view.findViewById(R.id.bt_rate_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tracker.trackRatingTimeLater();
                        // This repeats the one-week postponement already set when the view was
                        // built, measured from the moment of the click.
                        PrefsManager.setNextRatingTimeInAWeek();
                        dismiss();
                    }
                });
            }
        });

        view.findViewById(R.id.bt_rate_never).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tracker.trackRatingTimeNever();
                        PrefsManager.setNextRatingTimeNever();
                        dismiss();
                    }
                });
            }
        });

        // This is set when the dialog is shown, so a back press or an outside tap still pushes the
        // next prompt a week away.
        PrefsManager.setNextRatingTimeInAWeek();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This is also reached after each button's dismiss(), so it is not limited to closing
        // without a choice.
        tracker.trackRatingTimeDismissed();
        super.onDismiss(dialog);
    }
}
