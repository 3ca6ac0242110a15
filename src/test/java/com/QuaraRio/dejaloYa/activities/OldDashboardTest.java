/*
 * Drives the old MainActivity dashboard in Robolectric: each test stores quit data through
 * StatsTickerTest.store, builds the activity, lets its main looper run, and then reads views,
 * stored preferences or the intent a tile click recorded. The first test reads the server's
 * registered-users figure itself and waits for the dashboard to show the same figure. The second
 * follows the achievements tile into AchievementsActivityV2 and checks the unlocked total and the
 * completed-achievements page. The @Before step clears a static field on MainActivity, so it must
 * run before any activity is built.
 */
package com.QuaraRio.dejaloYa.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.achievements.AchievementsActivityV2;
import com.dradaro.android.quitnow.usecase.achievements.fragment.CompletedAchievementsFragment;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;
import com.dradaro.android.quitnow.usecase.community.Community;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;
import com.dradaro.android.quitnow.usecase.main.task.StatsTickerTest;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.util.HashMap;

/** The old dashboard: the registered quitters count from the server, and its tiles to the stats and the achievements. */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest {

    /** The dashboard keeps the count it fetched for the whole process: each test fetches its own. */
    @Before
    public void forgetTheCountOfAnEarlierTest() throws Exception {
        // getDeclaredField finds the field even when it is private, and setAccessible allows the
        // write that follows.
        java.lang.reflect.Field count = MainActivity.class.getDeclaredField("registeredUsers");
        count.setAccessible(true);
        // A null target object works only because the field is static; setting it to null makes
        // the next dashboard fetch the count again.
        count.set(null, null);
    }

    @Test
    public void dashboardShowsTheRegisteredQuittersAndOpensTheStats() throws Exception {
        // The last argument is 3 * 3600 * 1000 = 10,800,000 ms, which is three hours.
        StatsTickerTest.store("20", "20", "5", 3 * 3600 * 1000L);
        // The user is created before either read of the count, so the figure read below and the
        // one the dashboard fetches both include it.
        Community.createUser(Community.newNick("dash"), "secret1");
        // The main screen's server stats count the same quitters.
        ServerStats stats = new Gson().fromJson(HttpUtils.requestData("serverStats", new HashMap<String, String>(), true), ServerStats.class);
        // The default-locale NumberFormat adds the same grouping the dashboard uses, so 1234
        // becomes "1,234" in an English locale.
        String count = NumberFormat.getInstance().format(stats.getRegisteredUsers());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView quitters = activity.findViewById(R.id.quittersNumber);
        // Polls at most 200 times with a 20 ms sleep, about 4 s in all, and idles the looper each
        // time so the posted fetch result can run; it stops as soon as the label is visible.
        // Asserting earlier could see the view before the count arrives.
        for (int i = 0; i < 200 && activity.findViewById(R.id.quittersLabel).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The view shows the formatted number followed by one space.
        assertEquals(count + " ", quitters.getText().toString());
        // The same formatted string is also kept in preferences as the quitters cache.
        assertEquals(count, PrefsManager.getQuittersCache(activity));

        // Robolectric records the started intent instead of launching it, so
        // getNextStartedActivity returns that intent.
        activity.findViewById(R.id.mainscreen_main).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void achievementsTileOpensTheTabbedAchievementsWithTheUnlockedOnes() throws Exception {
        // 3 days 10 hours: days 1 and 3, 10 and 50 cigarettes, 10 saved.
        StatsTickerTest.store("20", "20", "5", (3 * 24 + 10) * 3600 * 1000L);
        // Clears cached achievement results so the unlocked set comes from this test's stored
        // data.
        AchievementUtils.resetCache();
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();
        dashboard.findViewById(R.id.mainscreen_achievements).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();

        // The screen is built from the intent the tile recorded, so any extras it carries reach
        // the activity.
        AchievementsActivityV2 activity = Robolectric.buildActivity(AchievementsActivityV2.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Five unlocked out of 35 in total.
        assertEquals("5/35", ((TextView) activity.findViewById(R.id.unlockedAchievements)).getText().toString());
        // The completed page is found by type among the attached fragments; the method returns
        // after checking the first one found.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof CompletedAchievementsFragment) {
                assertEquals(5, ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
                return;
            }
        }
        // Reached only when no CompletedAchievementsFragment is attached, so the test cannot pass
        // without the page check.
        throw new AssertionError("no page of completed achievements");
    }
}
