/*
 * Shows one user's public profile. onCreate binds the views, reads the nick from the launching
 * intent and wires the edit, admin-messages, ignore and avatar handlers. onResume draws the
 * profile from the shared profile cache or, on a cache miss, starts RetrieveUserProfileTask, which
 * fetches the profile from the server, caches it and then draws it. Both paths end in pintaDades,
 * which sets which buttons show and loads the avatar. Ignoring a user goes through a yes/no popup
 * whose answer arrives in onActivityResult.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.popup.PopupErrorActivity;
import com.QuaraRio.dejaloYa.activities.popup.PopupYesNoActivity;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.cache.Cache;
import com.QuaraRio.dejaloYa.custom.views.ExpandableImageView;
import com.QuaraRio.dejaloYa.util.LoadingIconUtil;
import com.QuaraRio.dejaloYa.util.ScreenUtil;
import com.androidquery.AQuery;
import com.dradaro.android.quitnow.usecase.admin.AdminMessagesActivity;
import com.dradaro.android.quitnow.usecase.community.util.AdminUtils;
import com.androidquery.callback.BitmapAjaxCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserProfileActivity extends BaseActivity {

	private boolean isPro;
	private boolean adminMode;
	private String nick;
	private TextView userName, location, bio, messagesCount;
	private ExpandableImageView avatar;
	private View editProfileButton;
	private ImageView ignoreUserButton;
	private ImageView messagesButton;
	private View loading;
	private View form;
	private View titlebar;
	private View shadow;
	private View expandImage;
	/**
	 * Avatar URLs last drawn; pintaDades runs on every resume and compares against these to avoid
	 * reloading the same image.
	 */
	String lastAvatarSmall = null;
	String lastAvatarLarge = null;
	private AQuery aq;
	private int width;
	private int height;
	float sizeFloat;

	/**
	 * Request code for the ignore confirmation popup, matched in onActivityResult.
	 */
	private static final int REQUEST_IGNORE_USER = 0;


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// Cancels any pending AQuery bitmap downloads so they do not land after the screen closes.
		BitmapAjaxCallback.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_old_user_profile);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		setUpViews();
		titlebar = findViewById(R.id.titlebar);
		shadow = findViewById(R.id.shadow);

		isPro = ProUtil.isPro(this);
		adminMode = AdminUtils.isAdminMode(PrefsManager.getNick());

		AdView adView = (AdView)this.findViewById(R.id.adView);
        // Pro users see no banner: the ad view is hidden instead of loaded.
        if(!isPro) {
        	AdRequest adRequest = new AdRequest.Builder().build();  
			adView.loadAd(adRequest);
        }
        else{
        	adView.setVisibility(View.GONE);
        }
        
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			// If no extras arrive, nick stays null.
			nick = extras.getString("userName");
		}
		
		editProfileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserProfileActivity.this, EditUserProfileActivity.class);
				// Passes the nick as currently shown, which is only filled once pintaDades has
				// run.
				intent.putExtra("userName", userName.getText().toString());
				startActivity(intent);
			} 
		});
		
		messagesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(UserProfileActivity.this, AdminMessagesActivity.class);
				i.putExtra("intent_extra_nick", nick);
				startActivity(i);
			} 
		});
		
		String[] unignorableArray = this.getResources().getStringArray(R.array.unignorableusers);
		List<String> unignorableusers = Arrays.asList(unignorableArray);
		// Nicks listed in the unignorableusers resource never get the ignore button; layoutNormal
		// repeats the same check when it restores the layout.
		if(unignorableusers.contains(nick)==true) {
			ignoreUserButton.setVisibility(View.GONE);
		}
		
		else{
			ignoreUserButton.setVisibility(View.VISIBLE);
			ignoreUserButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UserProfileActivity.this,
					PopupYesNoActivity.class);
					startActivityForResult(intent, REQUEST_IGNORE_USER);
				}
			});
		}
		
		aq = new AQuery(this);

		avatar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				avatar.click();
				Animation fadeOut = AnimationUtils.loadAnimation(UserProfileActivity.this, android.R.anim.fade_out);
				// The expand hint fades out on the first tap only; once it is INVISIBLE, later
				// taps just toggle the avatar.
				if (expandImage.getVisibility() != View.INVISIBLE) {
					expandImage.startAnimation(fadeOut);
					expandImage.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cache is keyed by lowercased nick, matching the key RetrieveUserProfileTask stores
		// under.
		User user = Cache.userProfileCache.get(nick.toLowerCase());
		if(user==null) {
			new RetrieveUserProfileTask(nick).execute();
		} else {
			pintaDades(user);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled popup or a different request code leaves everything unchanged.
		if(resultCode == RESULT_OK && requestCode == REQUEST_IGNORE_USER) {
			PrefsManager.addIgnoreUser(userName.getText().toString());
			Toast.makeText(getApplicationContext(), this.getString(R.string.global_done), Toast.LENGTH_SHORT).show();
			// Clears the shared message list and sets the reload flag before reopening
			// MessagesActivity, then closes this profile.
			MessagesActivity.messages = null;
			MessagesActivity.reload = true;
			Intent i = new Intent(this, MessagesActivity.class);
			startActivity(i);
			finish();
		}
	}

	private void pintaDades(User user) {
		// The message counter and admin messages button stay in their layout state unless admin
		// mode is on.
		if (adminMode == true) {
			messagesCount.setVisibility(View.VISIBLE);
			messagesButton.setVisibility(View.VISIBLE);
		}
		// On your own profile the edit button shows and ignore is hidden; this runs after
		// layoutNormal, which shows edit for everyone, so it corrects that.
		if(user.getNick().equalsIgnoreCase(PrefsManager.getNick(getApplicationContext()))) {
			editProfileButton.setVisibility(View.VISIBLE);
			ignoreUserButton.setVisibility(View.GONE);
		} else {
			editProfileButton.setVisibility(View.GONE);
		}
		userName.setText(user.getNick());
		userName.setVisibility(View.VISIBLE);
		// A null or empty location hides the row instead of showing a blank line.
		if(user.getLocation()==null || user.getLocation().equals("")) {
			location.setVisibility(View.GONE);
		} else {
			location.setText(user.getLocation().trim());
			location.setVisibility(View.VISIBLE);
		}
		bio.setText(user.getBio());
		messagesCount.setText("Message count: "+user.getMessagesCount());

		final Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		sizeFloat = width;
		// The target size is the longer screen side, e.g. 720x1280 gives 1280, so the image suits
		// either orientation.
		if (height>sizeFloat) {
			sizeFloat = height;
		}
		final int  size = new Float(sizeFloat).intValue();

		if(user.getAvatar()==null || user.getAvatar().equals("")) {
			// No avatar: loads a default picture with memory and file caching on, downsampled to
			// size.
			aq.id(avatar).image("http://cdn.maker.example/web/empty_avatar/ic_contact_picture_270.png",true,true, size, 0, null, 0);
		} else {
			String avatarSmall = user.getAvatar();
			String avatarLarge = User.getBigAvatar(user.getAvatar());
			if (lastAvatarSmall==null
					|| lastAvatarLarge==null 
					|| !lastAvatarSmall.equals(avatarSmall)
					|| !lastAvatarLarge.equals(avatarLarge)) {
				// A cached small avatar is shown as a placeholder while the large one downloads.
				Bitmap preset = aq.getCachedImage(avatarSmall);
				if(preset!=null) {
					int widthPreset = (int) (ScreenUtil.getWidth(this));
					// Scales the small bitmap to screen width keeping its aspect ratio, e.g.
					// 100x150 on a 720-wide screen gives 1080.
					int heightPreset = (preset.getHeight() * widthPreset)	/ preset.getWidth();
					// The open height is only set when the scaled image is taller than the closed
					// height from profile_pic_height.
					if(heightPreset>(int) getResources().getDimension(R.dimen.profile_pic_height)) {
						avatar.setOpenHeight(heightPreset, true);
					}
				}
				aq.id(avatar).image(avatarLarge,true, true, size,0,preset,0);
				lastAvatarSmall = avatarSmall;
				lastAvatarLarge = avatarLarge;
			}
		}
	}

	private void setUpViews() {
		userName = (TextView) findViewById(R.id.userprofile_user_name);
		location = (TextView) findViewById(R.id.userprofile_location);
		bio = (TextView) findViewById(R.id.userprofile_bio);
		messagesCount =(TextView) findViewById(R.id.tvMessagesCount);
		avatar = (ExpandableImageView) findViewById(R.id.userprofile_avatar);
		editProfileButton = (View) findViewById(R.id.edit_profile_button);
		ignoreUserButton = (ImageView) findViewById(R.id.user_profile_ignore);
		messagesButton = (ImageView) findViewById(R.id.user_profile_messages);
		loading = findViewById(R.id.loading);
		form = findViewById(R.id.form);
		expandImage = findViewById(R.id.expandImage);

		// The closed avatar height comes from the same dimension that pintaDades compares against.
		int defaultHeightPx = (int) getResources().getDimension(R.dimen.profile_pic_height); 
		avatar.setClosedHeight(defaultHeightPx, true);
	}
	
	@Override
	public void onLowMemory() {
		// Drops AQuery's in-memory bitmap cache when the system is low on memory.
		BitmapAjaxCallback.clearCache();
	}

	private void layoutNormal() {
		editProfileButton.setVisibility(View.VISIBLE);
		if (!Arrays.asList(getResources().getStringArray(R.array.unignorableusers)).contains(nick)) {
			ignoreUserButton.setVisibility(View.VISIBLE);
		}
		form.setVisibility(View.VISIBLE);
		LoadingIconUtil.stopLoading(UserProfileActivity.this);
	}

	private void layoutLoading() {
		editProfileButton.setVisibility(View.GONE);
		ignoreUserButton.setVisibility(View.GONE);
		form.setVisibility(View.GONE);
		LoadingIconUtil.startLoading(UserProfileActivity.this);
	}

	/**
	 * Loads a profile off the UI thread: onPreExecute shows the loading state, doInBackground
	 * reads the cache or the server, and onPostExecute draws the result or reports an error.
	 */
	private class RetrieveUserProfileTask extends AsyncTask<Void, Void, User> {
		private String nick;
		private User user;

		public RetrieveUserProfileTask(String nick) {
			this.nick = nick;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loading layout only on a cache miss, so a cached profile does not flash
			// the spinner.
			user = Cache.userProfileCache.get(nick.toLowerCase());
			if(user==null) {
				layoutLoading();
			}
		}

		@Override
		protected User doInBackground(Void... params) {
			user = Cache.userProfileCache.get(nick.toLowerCase());
			if(user!=null) {
				return user;
			} else {
				HashMap<String, String> paramsHashMap = new HashMap<String, String>();
				paramsHashMap.put("nick", nick);
				// The request sends the nick with a hash of it built by Md5Util.
				paramsHashMap.put("MD5", Md5Util.encryptMD5WithSafeWord(nick));
				try {
					String jsonString = HttpUtils.requestData("users/loadPublicProfile", paramsHashMap, true, true, UserProfileActivity.this);
					Type collectionType = new TypeToken<User>(){}.getType();   
					// Any failure in the request or the parsing is logged and leaves user null,
					// which onPostExecute treats as an error.
					user = new Gson().fromJson(jsonString, collectionType);
				}
				catch (Exception e) {
					Log.e("ERROR", "UserProfileActivity.RetreiveProfileActivity.doInBackground()", e);
				}
				if(user!=null) {
					if(user.getAvatar()!=null) {
						// Rewrites the avatar's old host prefix to the other host before the
						// profile is cached.
						String newAvatar = user.getAvatar().replaceAll("http://maker.example/quitnowphotos/", "http://cdn.maker.example/quitnowphotos/");
						user.setAvatar(newAvatar);
					}
					// Only successful results are cached, so a failed load is retried on the next
					// resume.
					Cache.userProfileCache.put(nick.toLowerCase(), user);
				}
				return user;
			}
		}

		@Override  
		protected void onPostExecute(User user) {  
			// Restores the normal layout first; pintaDades then hides the buttons that do not
			// apply.
			layoutNormal();
			if(user!=null) {
				pintaDades(user);
			} else {
				final Intent i = new Intent(UserProfileActivity.this, PopupErrorActivity.class);
				// No profile: shows the error popup with the message for code -400 and closes this
				// screen.
				i.putExtra(PopupErrorActivity.EXTRA_MESSAGE, CheckUtil.getErrorMessage(UserProfileActivity.this, -400));
				startActivity(i);
				finish();
			}
		}
	}

}
