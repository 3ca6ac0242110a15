/*
 * Lists the languages from Globals in sorted order. The sorted list is handed to LanguageAdapter
 * to fill the activity's ListView.
 */
package com.QuaraRio.dejaloYa.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.QuaraRio.dejaloYa.Globals;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Language;
import com.dradaro.android.quitnow.usecase.community.adapter.LanguageAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LanguageSelectorActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_language_selector);
		ListView lv = (ListView) findViewById(R.id.listView);

		// Arrays.asList gives a fixed-size list backed by the array, so the sort below reorders
		// Globals.langNames itself.
		List<Language> languages = Arrays.asList(Globals.langNames);
		// Requires Language to be Comparable; it is sorted in its natural order.
		Collections.sort(languages);
		LanguageAdapter adapter = new LanguageAdapter(getApplicationContext() , languages);
		lv.setAdapter(adapter);
	}
}
