/*
 * Titleless popup that only shows the user validation layout; it has no handlers.
 */
package com.QuaraRio.dejaloYa.activities.popup;

import android.os.Bundle;
import android.view.Window;

import com.QuaraRio.dejaloYa.R;

public class PopupValidateActivity extends BasePopupActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_validate_user);
	}
	
}
