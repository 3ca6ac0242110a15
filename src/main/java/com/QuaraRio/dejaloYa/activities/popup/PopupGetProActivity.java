/*
 * Popup that offers the Pro version: yes records an analytics event and launches the Pro offer,
 * and no records an event and closes the popup.
 */
package com.QuaraRio.dejaloYa.activities.popup;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.GetQuitNowProLauncher;
import com.google.analytics.tracking.android.EasyTracker;

public class PopupGetProActivity extends BasePopupActivity{

	View btnYes;
	View btnNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_getpro);
		
		btnYes = findViewById(R.id.popup_getpro_yes);
		btnNo = findViewById(R.id.popup_getpro_no);

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker.getTracker().sendEvent("PopupGetPro", "ButtonPress", "Yes", null);
				// Unlike no, yes leaves the popup open while the Pro offer launches.
				GetQuitNowProLauncher.launchIntent(PopupGetProActivity.this, "PopupInicial");
			}
		});
		
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker.getTracker().sendEvent("PopupGetPro", "ButtonPress", "No", null);
				finish();
			}
		});
	}
}
