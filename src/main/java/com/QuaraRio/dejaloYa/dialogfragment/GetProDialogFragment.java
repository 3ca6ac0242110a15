/*
 * Shows a dialog with no title and a transparent window background whose single button, labeled in
 * upper case, records a tracking event, opens ProFeaturesBoardingActivity and closes the dialog.
 * open() shows it from any FragmentActivity.
 */
package com.QuaraRio.dejaloYa.dialogfragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.components.BaseDialogFragment;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

import java.util.Locale;

public class GetProDialogFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The title is removed and the window background cleared before the content is set, so
        // only the layout's own drawing shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.dialog_fragment_getpro, container);
        final TextView yes = (TextView) v.findViewById(R.id.popup_getpro_yes);
        // Upper-cases the label text from the layout using the device's default locale.
        yes.setText(yes.getText().toString().toUpperCase(Locale.getDefault()));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source label records that the boarding screen was reached from this popup.
                tracker.trackOpenProFeaturesBoarding("Initial popup");
                ProFeaturesBoardingActivity.launch(getActivity());
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * The fixed tag lets the fragment manager find this dialog again by name.
     */
    public static void open(FragmentActivity fragmentActivity) {
        DialogFragment newFragment = new GetProDialogFragment();
        newFragment.show(fragmentActivity.getSupportFragmentManager(), "GET_PRO_DIALOG_FRAGMENT");
    }
}
