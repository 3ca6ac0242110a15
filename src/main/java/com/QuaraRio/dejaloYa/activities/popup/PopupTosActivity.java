/*
 * Shows the terms of service from a bundled HTML asset in a WebView.
 */
package com.QuaraRio.dejaloYa.activities.popup;

import android.os.Bundle;
import android.webkit.WebView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;

public class PopupTosActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_tos);
		
		WebView w = (WebView) findViewById(R.id.webView);
		// Loads the page from the app's assets, so it needs no network.
		w.loadUrl("file:///android_asset/tos.html");
	}
	
}
