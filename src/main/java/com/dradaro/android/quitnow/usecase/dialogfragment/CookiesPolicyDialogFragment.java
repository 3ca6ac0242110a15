/*
 * Shows an untitled dialog with a transparent background explaining the cookies policy. An OK
 * button closes it, and a details link opens the directive's web page in the two-letter language
 * prefix of the device locale. Acceptance is recorded in onDismiss, so any dismissal marks the
 * policy as accepted, not only the OK button.
 */
package com.dradaro.android.quitnow.usecase.dialogfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;

import java.util.Locale;

public class CookiesPolicyDialogFragment extends DialogFragment {

    public static void launch(FragmentActivity activity) {
        CookiesPolicyDialogFragment rateDialogFragment = new CookiesPolicyDialogFragment();
        rateDialogFragment.show(activity.getSupportFragmentManager(), "COOKIES_POLICY_DIALOG_FRAGMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before the
        // inflate.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_fragment_cookies_policy, container);
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userCountryCode = Locale.getDefault().toString();
                // Locale.toString gives values like "en_US". Keeping the first two characters
                // gives "en", and a bare "fr" stays as it is.
                if (userCountryCode.length() > 2) {
                    userCountryCode = userCountryCode.substring(0, 2);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getURLForCountryCode(userCountryCode)));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, including a back press, so closing the dialog in any way
        // counts as acceptance.
        PrefsManager.setCookiesPolicyDialogAsAccepted();
    }

    private String getURLForCountryCode(String countryCode) {
        // The code is placed between the fixed document path and ":HTML", for example "en"
        // produces a path ending in ":en:HTML".
        return "http://eur-lex.europa.eu/LexUriServ/LexUriServ.do?uri=CELEX:32002L0058:".concat(countryCode).concat(":HTML");
    }
}
