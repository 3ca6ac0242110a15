/*
 * Runs ShowPeriodicNotificationsIntentService against quit dates stored in Preferences and checks
 * which achievement notifications it posts. Only the latest unlocked achievement is told, and a
 * repeat run with nothing new posts nothing. While pro features are blocked, a pro-only
 * achievement is stored as unlocked without being posted or counted.
 */
package com.QuaraRio.dejaloYa.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.notifications.achievements.AchievementNotifier;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowPeriodicNotificationsAchievementsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fixes the habit at 20 cigarettes a day, 20 per pack and 5.00 a pack, then moves the quit
     * date back by the given days. Quitter's cache is cleared only after the new values are
     * stored.
     */
    private static void quitDaysAgo(double days) {
        Preferences.setCigarettesPerDay("20");
        Preferences.setCigarettesPerPack("20");
        Preferences.setPackPrice("5.00");
        // Example: 3 + 10/24 days is 259,200,000 + 36,000,000 = 295,200,000 ms before now.
        Preferences.setQuitDate(new Date(System.currentTimeMillis() - (long) (days * 86400 * 1000)));
        Quitter.clearCache();
    }

    /** Runs the job once and returns the texts of the achievement notifications it posted. */
    private List<String> runJob() {
        // Clearing first means the returned texts come only from this run.
        app.getSystemService(NotificationManager.class).cancelAll();
        Robolectric.buildService(ShowPeriodicNotificationsIntentService.class).create().get()
                .onHandleIntent(new Intent());
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Notifications posted on other channels in the same run are left out of the list.
            if (AchievementNotifier.CHANNEL_ID.equals(notification.getChannelId())) {
                texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
            }
        }
        return texts;
    }

    @Before
    public void setUp() {
        PrefsManager.init(app);
        EventTracker.init(app);
        // Pro is blocked before every test, which makes the user free for the pro-only case below.
        ProUtil.setProFeaturesBlocked(app);
    }

    @Test
    public void theLastUnlockedIsNotifiedOnceUnlessItIsProOnlyForAFreeUser() {
        // 3 days 10 hours: days 1 and 3, 10 and 50 cigarettes, 10 saved; money comes last.
        quitDaysAgo(3 + 10 / 24d);
        Achievement money10 = AchievementUtils.get("money10");
        assertEquals(List.of(money10.getTitle(app) + " - " + money10.getDetail(app)), runJob());
        // The unseen counter is 5 although only one notification was posted, so every achievement
        // unlocked in the run is counted, not just the one told.
        assertEquals(5, AchievementUtils.getNotSeenAchievementsCounter(app));
        // A second run on the same date finds nothing newly unlocked.
        assertEquals(List.of(), runJob());

        // 61 days: the last one unlocked is the pro-only "three days regained" (720 cigarettes):
        // stored, but neither told nor counted for a free user.
        quitDaysAgo(61);
        assertEquals(List.of(), runJob());
        assertTrue(AchievementUtils.isUnlocked("time3.0", app));
        assertEquals(5, AchievementUtils.getNotSeenAchievementsCounter(app));
    }
}
