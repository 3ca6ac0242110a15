/*
 * Fetches a user's public profile from the server in the background, parses the JSON reply into a
 * User with Gson and stores it in Cache.userProfileCache under the lower-cased nick, returning
 * nothing.
 */
package com.QuaraRio.dejaloYa.task;

import android.app.Activity;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.cache.Cache;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GetUserProfileTask  extends FewAsyncTask<String, Void, Void> {

	//Parameters
	String nick = null;
	Activity activity = null;

	public GetUserProfileTask(String nick,Activity activity) {

		this.nick = nick;
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {

		//nick, MD5=md5(nick+myKey)
		HashMap<String, String> paramsHashMap = new HashMap<String, String>();
		paramsHashMap.put("nick", nick);
		// The request carries the MD5 of the nick followed by a fixed suffix.
		paramsHashMap.put("MD5",Md5Util.encryptMD5(nick.concat("YOUR_MD5_SALT"))); 

		try{

			String jsonString = HttpUtils.requestData("users/loadPublicProfile",paramsHashMap,true,activity);

			Type collectionType = new TypeToken<User>() {}.getType();
			Gson gson = new Gson();					
			User user = gson.fromJson(jsonString, collectionType);

			// Any failure, including a null parse result reaching getNick, is only printed, and
			// the cache stays unchanged.
			Cache.userProfileCache.put(user.getNick().toLowerCase(), user);

		}catch(Exception e){ 
			e.printStackTrace();
		}

		return null;
	}
}
