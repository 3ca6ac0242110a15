/*
 * Background worker that fetches the signed-in user's mentions from the server, drops those from
 * ignored users, and sorts and stores the rest. It then posts a GetMentionsEvent on the default
 * EventBus. The event carries only mentions that were not in the previously stored list, or the
 * exception if any step failed, and it is posted in both cases.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.dradaro.android.quitnow.usecase.community.bean.Mention;
import com.dradaro.android.quitnow.usecase.community.bean.MentionList;
import com.dradaro.android.quitnow.usecase.community.event.GetMentionsEvent;
import com.dradaro.android.quitnow.usecase.community.util.MentionComparator;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GetMentionsIntentService extends IntentService {

    public GetMentionsIntentService() {
        // used to name the worker thread, important only for debugging.
        super("GetMentionsIntentService");
    }

    public static void launchService(Context context) {
        Intent i = new Intent(context, GetMentionsIntentService.class);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GetMentionsEvent event = new GetMentionsEvent();

        try {
            Map<String, String> paramsHashMap = new HashMap<>();
            String nick = PrefsManager.getNick();
            String password = PrefsManager.getCryptedPassword();

            paramsHashMap.put("nick", nick);
            paramsHashMap.put("password", password);
            // The MD5 value is computed over nick followed by password, so it must use the same
            // strings sent in the nick and password parameters.
            paramsHashMap.put("MD5", Md5Util.encryptMD5WithSafeWord(nick + password));

            String json = HttpUtils.requestData("mention/list", paramsHashMap, true);
            // The stored list is read before saveMentions below overwrites it. Reading it
            // afterwards would make every fetched mention look old, and the event list would
            // always be empty.
            MentionList oldMentions = PrefsManager.getMentions();
            MentionList mentions = new Gson().fromJson(json, MentionList.class);
            MentionList mentionsWithoutIgnoredUsers = mentions.getMentionsWithoutIgnoredUsers(this);

            Collections.sort(mentionsWithoutIgnoredUsers, new MentionComparator());

            PrefsManager.saveMentions(mentionsWithoutIgnoredUsers);

            MentionList newMentions = new MentionList();

            // Example: the stored mentions are A and B, and after filtering the fetch returns A, B
            // and C, so only C goes into the event.
            for (Mention m : mentionsWithoutIgnoredUsers) {
                if (!oldMentions.contains(m)) {
                    newMentions.add(m);
                }
            }

            event.mentions = newMentions;
        } catch (Exception e) {
            event.exception = e;
        }

        EventBus.getDefault().post(event);
    }
}
