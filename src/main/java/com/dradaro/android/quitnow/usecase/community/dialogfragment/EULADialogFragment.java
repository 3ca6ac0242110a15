/*
 * Shows the terms of service from a bundled asset page in a dialog that cannot be cancelled, and
 * reports acceptance to a target fragment. launch makes the given fragment the target with
 * REQUEST_CODE and shows the dialog on that fragment's manager. Accepting sets the static
 * previouslyAccepted flag. It then calls the target's onActivityResult directly with RESULT_OK and
 * an extra holding EULA_ACCEPTED under KEY_RESULT_CODE, and dismisses. Rejecting only dismisses
 * and sends no result.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.QuaraRio.dejaloYa.R;

public class EULADialogFragment extends DialogFragment {
	public static final int REQUEST_CODE = 1;
	public static final int EULA_ACCEPTED = 42;
	public static final String KEY_RESULT_CODE = "result code";
	public static final String EULA_DIALOGFRAGMENT_TAG = "EULA dialogfragment tag";
	/**
	 * Kept in a static field, so it is shared by all instances and lasts only as long as the
	 * process; nothing here writes it to storage.
	 */
	private static boolean previouslyAccepted = false;

	public static boolean isPreviouslyAccepted() {
		return previouslyAccepted;
	}

	public static void launch(Fragment targetFragment) {
		EULADialogFragment dialogFragment = new EULADialogFragment();
		dialogFragment.setTargetFragment(targetFragment, REQUEST_CODE);
		// Back presses and outside touches cannot close it, so only the accept and reject buttons
		// end the dialog.
		dialogFragment.setCancelable(false);
		dialogFragment.show(targetFragment.getFragmentManager().beginTransaction(), EULA_DIALOGFRAGMENT_TAG);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_fragment_eula, container);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		WebView webview = (WebView) view.findViewById(R.id.web_eula);
		webview.loadUrl("file:///android_asset/tos.html");

		view.findViewById(R.id.but_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onUserAccepted();
			}
		});

		view.findViewById(R.id.but_reject).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onUserCancelled();
			}
		});

		return view;
	}

	private void onUserAccepted() {
		previouslyAccepted = true;
		Intent i = new Intent();
		Bundle b = new Bundle();
		b.putInt(KEY_RESULT_CODE, EULA_ACCEPTED);
		i.putExtras(b);
		// The result is delivered by calling the target directly, so the target handles it before
		// dismiss runs.
		getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
		dismiss();
	}

	private void onUserCancelled() {
		dismiss();
	}
}
