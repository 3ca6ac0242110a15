package com.QuaraRio.dejaloYa.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.community.Community;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;
import com.dradaro.android.quitnow.usecase.main.task.StatsTickerTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.util.HashMap;

/** The old dashboard: the registered quitters count from the server, and the tile to the stats. */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest {

    @Test
    public void dashboardShowsTheRegisteredQuittersAndOpensTheStats() throws Exception {
        StatsTickerTest.store("20", "20", "5", 3 * 3600 * 1000L);
        Community.createUser(Community.newNick("dash"), "secret1");
        // The main screen's server stats count the same quitters.
        ServerStats stats = new Gson().fromJson(HttpUtils.requestData("serverStats", new HashMap<String, String>(), true), ServerStats.class);
        String count = NumberFormat.getInstance().format(stats.getRegisteredUsers());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView quitters = activity.findViewById(R.id.quittersNumber);
        for (int i = 0; i < 200 && activity.findViewById(R.id.quittersLabel).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count + " ", quitters.getText().toString());
        assertEquals(count, PrefsManager.getQuittersCache(activity));

        activity.findViewById(R.id.mainscreen_main).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
    }
}
