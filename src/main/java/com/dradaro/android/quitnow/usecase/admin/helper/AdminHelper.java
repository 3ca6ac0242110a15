package com.dradaro.android.quitnow.usecase.admin.helper;

import android.os.Handler;
import android.os.Looper;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Preferences;
import com.dradaro.android.quitnow.usecase.admin.bean.UserReportsAndReportersList;
import com.dradaro.android.quitnow.usecase.admin.event.UserReportsEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import shared.lib.core.android.base.tasks.TaskRunner;

import java.util.HashMap;

/**
 * Loads the reported users for the admin screens in the background (admin/reportedUsers, with the
 * signed-in admin's credentials) and posts them as a UserReportsEvent. A refused request (a code
 * instead of a list) or an unreachable server posts the event with null reports. The event is
 * posted sticky on the main thread, so a screen that asks as it is created and listens once
 * resumed gets it even when the answer comes first or while it is paused.
 */
public class AdminHelper {

    public static void init() {
        TaskRunner.execute(() -> {
            UserReportsEvent event = new UserReportsEvent();
            HashMap<String, String> params = new HashMap<>();
            params.put("nick", Preferences.getNick());
            params.put("password", Preferences.getPassword());
            try {
                String json = ApiClient.request("admin/reportedUsers", params, true);
                event.reports = new Gson().fromJson(json, UserReportsAndReportersList.class);
            } catch (Exception ignored) {
            }
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().postSticky(event));
        });
    }
}
