package com.QuaraRio.dejaloYa.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;

/**
 * Shown until the user accepts the rules. Back is swallowed, so the OK button is the only way out,
 * and it records acceptance before finishing.
 */
public class QNCommunityRulesActivity extends BaseActivity {
	
	@Override 
	public void onBackPressed() { 
		//You cannot leave without accepting the rules.
		//If you want to do so, just hit on the button
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_community_rules);
		
		TextView tv = (TextView)findViewById(R.id.tvCommunityRules);
		// Makes links inside the rules text clickable.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PrefsManager.setRulesReaded(QNCommunityRulesActivity.this);
				QNCommunityRulesActivity.this.finish();
			}
		});
	}


}
