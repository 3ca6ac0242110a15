/*
 * Screen that fetches a list of users from the server for the nick passed in the intent extra and
 * shows them in a list. onCreate starts a GetSuspiciusUsers task. The task spins the loading image
 * and, in the background, posts the logged-in user's nick, crypted password and the target nick to
 * users/suspicius. Back on the UI thread, it parses the JSON reply with Gson into User beans for
 * SuspiciusUserAdapter.
 */
package com.QuaraRio.dejaloYa.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.adapters.SuspiciusUserAdapter;
import com.QuaraRio.dejaloYa.bean.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SuspiciusUsersActivity extends BaseActivityV2 {
	
	private ListView listView;
	private List<User> usersList;
	private Type typeToken;
	private String nick;
	private ImageView ivLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_suspicius_users);
		
		listView = (ListView)findViewById(R.id.listView);
		ivLoading = (ImageView)findViewById(R.id.v_loading);
		// TypeToken captures the generic List<User> type, which Gson needs in order to build a
		// typed list instead of raw maps.
		typeToken = new TypeToken<List<User>>(){}.getType();
		
		Bundle extras = getIntent().getExtras();
		// Without the nick extra nothing is requested and the list stays empty.
		if (extras != null && extras.getString("intent_extra_nick") != null) {
			nick = extras.getString("intent_extra_nick");
	        new GetSuspiciusUsers(nick).execute();
		}
	}
	
	public void startRefreshAnimation() {
    	Animation refreshAnimation = AnimationUtils.loadAnimation(SuspiciusUsersActivity.this, R.anim.loadingrotation);
    	ivLoading.startAnimation(refreshAnimation);
    }
	
	private class GetSuspiciusUsers extends AsyncTask<Void, Void, String> {

		private String nick;

		public GetSuspiciusUsers(String suspiciusNick) {
			nick = suspiciusNick;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startRefreshAnimation();
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> paramsHashMap = new HashMap<String, String>();
			paramsHashMap.put("nick", PrefsManager.getNick());
			paramsHashMap.put("password", PrefsManager.getCryptedPassword());
			paramsHashMap.put("nickToBan", nick);
			// Stays null when the request throws, so onPostExecute leaves the list as it is.
			String response = null;;
			try {
				response = HttpUtils.requestData("users/suspicius", paramsHashMap, true);
			} catch (Exception e) {
				Log.e("SuspiciusUsersActivity", "Error requesting suspicious users", e);
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			ivLoading.clearAnimation();
			// The animation is stopped in every case; a null or empty reply leaves the list
			// untouched.
			if (response != null && !response.equals("")) {
				usersList = new Gson().fromJson(response, typeToken);
	    		SuspiciusUserAdapter adapter = new SuspiciusUserAdapter(SuspiciusUsersActivity.this, R.layout.single_user_row, usersList);
	    		listView.setAdapter(adapter);
		    }
		}
	}

}
