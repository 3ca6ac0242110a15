package com.QuaraRio.dejaloYa.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.R;

/**
 * The terms of service of the community (assets/tos.html, as PopupTosActivity shows them), from
 * the sign-up form.
 */
public class TosDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		WebView webView = new WebView(requireActivity());
		webView.loadUrl("file:///android_asset/tos.html");
		return new AlertDialog.Builder(requireActivity())
				.setTitle(R.string.create_user_tos)
				.setView(webView)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
