/*
 * Screen with three groups of notification checkboxes: achievements, health and mentions. Each
 * group has a main switch plus sound and vibration options. onCreate binds the boxes, attaches
 * listeners that rerun updateEnabledStates, adjusts the banner and header texts, and then calls
 * loadSettings to fill the boxes from Preferences. Values are written back only in onPause, so
 * while the screen is open the widgets hold the current state. Mentions depend on
 * BaseActivity.isPro: without it the mention boxes are forced off, a banner is shown, ticking the
 * mentions box bounces the banner, and onPause stores false for all three mention settings.
 */
package com.QuaraRio.dejaloYa.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Preferences;
import com.dradaro.android.quitnow.base.customview.MainThreadRunner;

public class PreferencesActivityV2Notifications extends BaseActivity {
	private CheckBox achievementsNotification = null;
	private CheckBox achievementsSound = null;
	private CheckBox achievementsVibration = null;
	CheckBox mentionsNotification = null;
	CheckBox mentionsSound = null;
	CheckBox mentionsVibration = null;
	private CheckBox healthNotification = null;
	private CheckBox healthSound = null;
	private CheckBox healthVibration = null;
	private View bannerView = null;
	private View bannerFrame = null;
	


	/**
	 * Must run after the boxes are bound in onCreate. Each setChecked here fires the listeners
	 * attached there, and updateEnabledStates runs again at the end so the sound and vibration
	 * boxes match their main boxes.
	 */
	private void loadSettings() {
		achievementsNotification.setChecked(Preferences.isAchievementsNotificationEnabled());
		achievementsSound.setChecked(Preferences.isAchievementsSoundEnabled());
		achievementsVibration.setChecked(Preferences.isAchievementsVibrationEnabled());
		healthNotification.setChecked(Preferences.isHealthNotificationEnabled());
		healthSound.setChecked(Preferences.isHealthSoundEnabled());
		healthVibration.setChecked(Preferences.isHealthVibrationEnabled());
		mentionsNotification.setChecked(Preferences.isMentionsNotificationEnabled());
		mentionsSound.setChecked(Preferences.isMentionsSoundEnabled());
		mentionsVibration.setChecked(Preferences.isMentionsVibrationEnabled());

		if (BaseActivity.isPro) {
			bannerView.setVisibility(View.GONE);
		} else {
			// Replaces the listener set in onCreate, so without pro, ticking mentions plays the
			// bounce instead of calling updateEnabledStates.
			mentionsNotification.setOnCheckedChangeListener(new BounceCheckListener());
			// Forced off after the listener swap. BounceCheckListener reacts only to true, so this
			// does not start a bounce.
			mentionsNotification.setChecked(false);
			mentionsSound.setChecked(false);
			mentionsVibration.setChecked(false);
			
			bannerView.setVisibility(View.VISIBLE);

			bannerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the banner posts a ProUpgradeTask for this activity to the main
					// thread.
					MainThreadRunner.post(new ProUpgradeTask(PreferencesActivityV2Notifications.this));
				}
			});
		}
		
		updateEnabledStates();
		
	}
	
	/**
	 * Each sound and vibration box is enabled exactly when its group's main box is checked. Their
	 * checked state is left as it is, and onPause stores it even while the box is disabled.
	 */
	private void updateEnabledStates() {
		if (achievementsNotification.isChecked()) {
			achievementsSound.setEnabled(true);
			achievementsVibration.setEnabled(true);
		} else {
			achievementsSound.setEnabled(false);
			achievementsVibration.setEnabled(false);
		}
		
		if (healthNotification.isChecked()) {
			healthSound.setEnabled(true);
			healthVibration.setEnabled(true);
		} else {
			healthSound.setEnabled(false);
			healthVibration.setEnabled(false);
		}
		
		if (mentionsNotification.isChecked()) {
			mentionsSound.setEnabled(true);
			mentionsVibration.setEnabled(true);
		} else {
			mentionsSound.setEnabled(false);
			mentionsVibration.setEnabled(false);
		}
	}
	
	/**
	 * Attached to the mentions box only when BaseActivity.isPro is false.
	 */
	class BounceCheckListener implements CompoundButton.OnCheckedChangeListener  {

		private BounceCheckListener() {}

		public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		      // Only a tick starts the bounce, not an untick. It plays the bounce animation on the
		      // banner frame and schedules a BounceResetTask 1000 ms later. The Handler is tied to
		      // the calling thread's looper, which here is the main thread.
		      if (flag) {
			      Animation animation = AnimationUtils.loadAnimation(PreferencesActivityV2Notifications.this, R.anim.bounce);
		    	  bannerFrame.startAnimation(animation);
		    	  Handler handler = new Handler();
		    	  Runnable finishBounceTask = new BounceResetTask(PreferencesActivityV2Notifications.this);
		    	  handler.postDelayed(finishBounceTask, 1000);
		      }
		}
		
	}
	

	@Override
	protected int getTitleResId() {
		return R.string.notifications;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_preferences_notifications);
		
		bannerView = findViewById(R.id.banner_fragment);
		bannerFrame = findViewById(R.id.fl_banner);
		
		achievementsNotification = (CheckBox)findViewById(R.id.checkAchievementsNotification);
		achievementsSound = (CheckBox)findViewById(R.id.checkAchievementsSound);
		achievementsVibration = (CheckBox)findViewById(R.id.checkAchievementsVibration);
		mentionsNotification = (CheckBox)findViewById(R.id.checkMentionsNotification);
		mentionsSound = (CheckBox)findViewById(R.id.checkMentionsSound);
		mentionsVibration = (CheckBox)findViewById(R.id.checkMentionsVibration);
		healthNotification = (CheckBox)findViewById(R.id.checkHealthNotification);
		healthSound = (CheckBox)findViewById(R.id.checkHealthSound);
		healthVibration = (CheckBox)findViewById(R.id.checkHealthVibration);

		achievementsNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
				updateEnabledStates();
			}
		});
		
		mentionsNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
				updateEnabledStates();
			}
		});

		healthNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
				updateEnabledStates();
			}
		});
		
		// The banner body text is set even with pro, where loadSettings later hides the banner.
		TextView mentionText = (TextView) findViewById(R.id.tv_banner_body);
		mentionText.setText(getString(R.string.banner_get_pro_mentions));
		if (!BaseActivity.isPro) {
			TextView mentionHeader = (TextView) findViewById(R.id.tv_preferences_notifications_chat_header);
			// Appends ": " and the pro-only string to the existing header, e.g. "Header" becomes
			// "Header: " followed by preferences_only_pro_version.
			mentionHeader.setText(mentionHeader.getText().toString() + ": " + getString(R.string.preferences_only_pro_version));
		}

		// Runs last so that every listener above is in place when the stored values are applied.
		loadSettings();
	}
	
		
	@Override
	protected void onPause() {
		// The only point where this screen writes its checkbox values. Achievements and health are
		// stored as the boxes show them.
		Preferences.setAchievementsNotificationEnabled(achievementsNotification.isChecked());
		Preferences.setAchievementsSoundEnabled(achievementsSound.isChecked());
		Preferences.setAchievementsVibrationEnabled(achievementsVibration.isChecked());
		Preferences.setHealthNotificationEnabled(healthNotification.isChecked());
		Preferences.setHealthSoundEnabled(healthSound.isChecked());
		Preferences.setHealthVibrationEnabled(healthVibration.isChecked());
		if (BaseActivity.isPro) {
			Preferences.setMentionsNotificationEnabled(mentionsNotification.isChecked());
			Preferences.setMentionsSoundEnabled(mentionsSound.isChecked());
			Preferences.setMentionsVibrationEnabled(mentionsVibration.isChecked());
		} else {
			// Without pro, the mentions settings are stored as off whatever the boxes show.
			Preferences.setMentionsNotificationEnabled(false);
			Preferences.setMentionsSoundEnabled(false);
			Preferences.setMentionsVibrationEnabled(false);
		}
		super.onPause();
	}



	
}
