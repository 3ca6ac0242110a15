package com.QuaraRio.dejaloYa.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.R;

/**
 * Told after a sign-up whose e-mail address still has to be confirmed: the server sent a mail
 * with the link that validates the account. OK closes the sign-up screen too.
 */
public class ValidateEmailDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(requireActivity())
				.setTitle(R.string.validate_email_title)
				.setMessage(R.string.validate_email_text)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (getActivity() != null) {
							getActivity().finish();
						}
					}
				})
				.create();
	}
}
