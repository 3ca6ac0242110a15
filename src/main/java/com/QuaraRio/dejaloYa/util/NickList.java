/*
 * Keeps a sorted, duplicate-free list of '@'-prefixed nicks, stored as a JSON array in the default
 * SharedPreferences and cached in a static field. getList loads and sorts the list once. addNick
 * appends unseen nicks from messages, then re-sorts and saves.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.bean.MessageV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NickList {
	
	private final static String PREFS_NICKS = "prefs_nicks";
	private static List<String> cache = null;
	private static Type listType = new TypeToken<List<String>>(){}.getType();

	public static List<String> getList(final Context context) {
		// Loaded only on first use; a missing preference falls back to an empty JSON array, so the
		// list starts empty.
		if (cache == null){
			String jsonNicksList = PreferenceManager.getDefaultSharedPreferences(context).getString(PREFS_NICKS, "[]");
			
			cache = new Gson().fromJson(jsonNicksList, listType);
			sortCache();
		}
		return cache;
	}
	public static void addNick(final Context context, List<MessageV2> messages) {
		// Works on the cached list itself, so any earlier getList caller sees the additions even
		// before they are saved.
		List<String> list = getList(context);
		boolean changed = false;
		for (MessageV2 message : messages){
			// Each nick is stored with a leading '@', so a message whose getN() returns bob is
			// checked and added as @bob.
			if (!list.contains("@".concat(message.getN()))){
				// Add this user to the list of nicks
				list.add("@".concat(message.getN()));
				changed = true;
			}
		}
		// Writes only when something was added; apply saves in the background.
		if (changed){
			cache = list;
			sortCache();
			// Save in SharedPreferences
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        final SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PREFS_NICKS, new Gson().toJson(list));
			editor.apply();
		}
	}

	public static void sortCache(){
		Collections.sort(cache, new Comparator<String>() {
		    @Override
		    public int compare(String lhs, String rhs) {
		        return lhs.toLowerCase().compareTo(rhs.toLowerCase());
		    }
		});
	}
}
