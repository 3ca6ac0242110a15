package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtil {
	/**
	 * Hide the soft keyboard for the given EditText.
	 * 
	 * @param ctx context used to get the input method service
	 * @param et the EditText whose window the keyboard is hidden from
	 */
	public static void hideKeyboard(Context ctx, EditText et) {
		InputMethodManager imManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 puts no restriction on hiding. et must already be attached to a window so its
		// token is not null.
		imManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

}
