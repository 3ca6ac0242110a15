/*
 * Closes the GenericFoto activity it was given whenever the view it listens to is clicked.
 */
package com.QuaraRio.dejaloYa.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	private final GenericFoto activity;

	FinishClickListener (GenericFoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick (View v) {
		activity.finish();
	}
}
