package com.QuaraRio.dejaloYa.gcm;

import android.os.Bundle;

import com.QuaraRio.dejaloYa.GCMIntentService;
import com.QuaraRio.dejaloYa.activities.BaseActivity;

/**
 * Base of the screens that register the device for chat pushes when they open. regid holds the
 * registration id had so far (null before the first registration ends). Subclasses name their
 * section's title and colour through getSectionTitle and getSectionColour.
 */
public abstract class GcmBaseActivity extends BaseActivity {

	protected String regid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		regid = GCMIntentService.getRegistrationId(this);
		GCMIntentService.registerGCM(this);
	}

	protected int getSectionTitle() {
		return 0;
	}

	protected int getSectionColour() {
		return 0;
	}

	@Override
	protected int getTitleResId() {
		return getSectionTitle();
	}

	@Override
	protected int getToolbarColor() {
		return getSectionColour();
	}
}
