package com.dradaro.android.quitnow.usecase.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2;
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2Notifications;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.notifications.achievements.AchievementNotifier;
import com.QuaraRio.dejaloYa.services.AchievementService;
import com.QuaraRio.dejaloYa.services.ShowPeriodicNotificationsIntentService;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.QuaraRio.dejaloYa.util.notification.HealthNotifier;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.achievements.adapter.AchievementsAdapter;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;
import com.dradaro.android.quitnow.usecase.health.HealthActivity;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AchievementsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    /** Quit this many seconds ago (on a whole minute, as the quit date is stored), 20 a day, pack of 20 at 5.00. */
    private static void quitSecondsAgo(long seconds) throws InterruptedException {
        // Keep the elapsed seconds of the assertions inside the minute the screens were drawn in.
        while (System.currentTimeMillis() / 1000 % 60 > 50) {
            Thread.sleep(1000);
        }
        Preferences.setCigarettesPerDay("20");
        Preferences.setCigarettesPerPack("20");
        Preferences.setPackPrice("5.00");
        Preferences.setQuitDate(new Date(System.currentTimeMillis() - seconds * 1000));
        Quitter.clearCache();
        AchievementUtils.resetCache();
    }

    private static long elapsedSeconds() {
        return (System.currentTimeMillis() - Preferences.getLastCigaretteMillis()) / 1000;
    }

    private String remaining(long seconds) {
        return app.getString(R.string.achievement_remaining, (int) (seconds / 86400), (int) (seconds % 86400 / 3600), (int) (seconds % 3600 / 60));
    }

    /** The cell shows the time left at some moment while the screen was made. */
    private void assertPending(String label, long target, String cell, long before, long after) {
        for (long elapsed = before; elapsed <= after + 1; elapsed++) {
            if (cell.equals(label + remaining(target - elapsed))) return;
        }
        assertEquals(label + remaining(target - before), cell);
    }

    /** The grid cell of an achievement, by id, laid out on a tall screen. */
    private static View row(AchievementsActivity activity, String id) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        java.util.List<Achievement> list = ((AchievementsAdapter) grid.getAdapter()).getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                return grid.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** Title and status text of a cell. */
    private static String cell(AchievementsActivity activity, String id) {
        View row = row(activity, id);
        return ((TextView) row.findViewById(R.id.achievement_title)).getText() + " | "
                + ((TextView) row.findViewById(R.id.achievement_status)).getText();
    }

    @Before
    public void setUp() throws InterruptedException {
        PrefsManager.init(app);
        EventTracker.init(app);
        ProUtil.setProFeaturesBlocked(app);
        quitSecondsAgo((3 * 24 + 10) * 3600);
    }

    @Test
    public void gridShowsUnlockedOnesAndTheTimeLeftToThePendingOnes() {
        ProUtil.setProFeaturesUnlocked(app);
        long before = elapsedSeconds();
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        long after = elapsedSeconds();

        // 3 days 10 hours: days 1 and 3, 10 and 50 cigarettes (68 not smoked) and 10 saved (17.00).
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_achievements_count)).getText().toString());
        // The whole catalogue, pro-only ones too: 11 days, 9 cigarettes, 9 money and 6 time saved.
        assertEquals("/35", ((TextView) activity.findViewById(R.id.tv_total_achievements)).getText().toString());
        assertEquals("Three days | Unlocked", cell(activity, "days3"));
        assertEquals("Fifty less | Unlocked", cell(activity, "cigs50"));
        // Pending, by hand: a week is 604800 s; 100 cigarettes at 20 a day take 5 days; 50 saved
        // at 5.00 a day (20 x 5.00 / 20) take 10 days; a day of life regained is 240 cigarettes,
        // 12 days at 20 a day.
        assertPending("One week | ", 604800, cell(activity, "days7"), before, after);
        assertPending("A hundred less | ", 432000, cell(activity, "cigs100"), before, after);
        assertPending(CurrencyFormat.format(app, 50) + " saved | ", 864000, cell(activity, "money50"), before, after);
        assertPending("A day regained | ", 1036800, cell(activity, "time1.0"), before, after);
    }

    /** With no cigarettes a day the money and time goals are never reached: they sort after the rest. */
    @Test
    public void withNoCigarettesADayTheGoalsNeverReachedSortLast() {
        Preferences.setCigarettesPerDay("0");
        Quitter.clearCache();
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Achievement achievement : ((AchievementsAdapter) grid.getAdapter()).getList()) {
            ids.add(achievement.getId());
        }
        assertTrue(ids.indexOf("days7") < ids.indexOf("money50"));
        assertTrue(ids.indexOf("days7") < ids.indexOf("time1.0"));
    }

    /** The texts of the achievement notifications posted. */
    private java.util.List<String> postedTexts() {
        return postedTexts(AchievementNotifier.CHANNEL_ID);
    }

    /** The texts of the notifications posted on a channel. */
    private java.util.List<String> postedTexts(String channel) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Notification notification : notifications.getAllNotifications()) {
            if (channel.equals(notification.getChannelId())) {
                texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
            }
        }
        return texts;
    }

    @Test
    public void serviceStoresEachReachedTargetOnceAndPostsOneNotification() throws InterruptedException {
        Robolectric.buildService(AchievementService.class).create();
        assertTrue(AchievementUtils.isUnlocked("money10", app));
        assertEquals(1, postedTexts().size());
        // days 1 and 3, 10 and 50 cigarettes, 10 saved; 68 cigarettes are not yet a day of life.
        assertEquals(5, AchievementUtils.getNotSeenAchievementsCounter(app));
        assertFalse(AchievementUtils.isUnlocked("time1.0", app));

        // A day and a half later 100 cigarettes (5 days at 20 a day) are passed, and only that.
        cancelAll();
        quitSecondsAgo(5 * 86400 + 60);
        Robolectric.buildService(AchievementService.class).create();
        assertTrue(AchievementUtils.isUnlocked("cigs100", app));
        assertFalse(AchievementUtils.isUnlocked("days7", app));
        Achievement cigs100 = AchievementUtils.get("cigs100");
        assertEquals(java.util.List.of(cigs100.getTitle(app) + " - " + cigs100.getDetail(app)), postedTexts());
        assertEquals(6, AchievementUtils.getNotSeenAchievementsCounter(app));

        cancelAll();
        Robolectric.buildService(AchievementService.class).create();
        assertEquals(0, postedTexts().size());
    }

    /**
     * From the main screen: Settings, Notifications (the app's own screen, which the settings open
     * below Android 8) with the two boxes set; then the achievements and the health screens, and
     * the periodic notification job, the one that tells of health improvements.
     */
    private void notifyWithSettings(boolean achievements, boolean health) {
        cancelAll();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        main.findViewById(R.id.tvSettings).performClick();
        PreferencesActivityV2 settings = Robolectric.buildActivity(PreferencesActivityV2.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            settings.findViewById(R.id.preferencias_notifications).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ActivityController<PreferencesActivityV2Notifications> screen =
                Robolectric.buildActivity(PreferencesActivityV2Notifications.class, shadowOf(settings).getNextStartedActivity()).setup();
        ((CheckBox) screen.get().findViewById(R.id.checkAchievementsNotification)).setChecked(achievements);
        ((CheckBox) screen.get().findViewById(R.id.checkHealthNotification)).setChecked(health);
        screen.pause();

        main.findViewById(R.id.rv_achievement).performClick();
        Robolectric.buildActivity(AchievementsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        main.findViewById(R.id.rv_health).performClick();
        Robolectric.buildActivity(HealthActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(ShowPeriodicNotificationsIntentService.class).create().get(),
                "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
    }

    @Test
    public void eachKindOfNotificationIsPostedOnlyWhileItsSettingIsOn() throws InterruptedException {
        // 3 days 10 hours: five achievements unlocked, the 3-day improvement reached last.
        notifyWithSettings(false, true);
        assertEquals(java.util.List.of(), postedTexts());
        assertEquals(java.util.List.of(app.getString(R.string.health_respiratory_function)), postedTexts(HealthNotifier.CHANNEL_ID));

        // 8 days: the week's improvement is reached too, and is not told.
        quitSecondsAgo(8 * 86400);
        notifyWithSettings(true, false);
        Achievement week = AchievementUtils.get("days7");
        assertTrue(postedTexts().contains(week.getTitle(app) + " - " + week.getDetail(app)));
        assertEquals(java.util.List.of(), postedTexts(HealthNotifier.CHANNEL_ID));
    }

    @Test
    public void proOnlyAchievementStaysLockedForAFreeUser() throws InterruptedException {
        // 61 days: the pro-only "two months" is reached, and stored, but shown locked and nameless.
        quitSecondsAgo(61 * 86400);
        Robolectric.buildService(AchievementService.class).create();
        Achievement twoMonths = AchievementUtils.get("days60");
        assertTrue(AchievementUtils.isUnlocked("days60", app));
        assertFalse(AchievementUtils.isUnlocked(twoMonths, app));
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        assertEquals("?????? | " + app.getString(R.string.achievement_status_locked), cell(activity, "days60"));
        assertFalse(AchievementUtils.getPendingAchievements(app).contains(twoMonths));

        ProUtil.setProFeaturesUnlocked(app);
        assertTrue(AchievementUtils.isUnlocked(twoMonths, app));
        assertEquals("Two months | Unlocked", cell(Robolectric.buildActivity(AchievementsActivity.class).setup().get(), "days60"));
    }

    @Test
    public void tappingACellOpensItsDetail() {
        ProUtil.setProFeaturesUnlocked(app);
        AchievementsActivity grid = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        row(grid, "days7").performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals("days7", intent.getStringExtra(AchievementDetailActivity.KEY_ID));

        AchievementDetailActivity detail = Robolectric.buildActivity(AchievementDetailActivity.class, intent).setup().get();
        assertEquals("One week", ((TextView) detail.findViewById(R.id.achievementTitle)).getText().toString());
        // Pending, for a pro user: the countdown, 3 days and some hours left.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llCountdown).getVisibility());
        assertEquals("3", ((TextView) detail.findViewById(R.id.days)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.llShare).getVisibility());

        // An unlocked one offers the share row instead.
        Intent unlocked = new Intent(app, AchievementDetailActivity.class).putExtra(AchievementDetailActivity.KEY_ID, "days3");
        AchievementDetailActivity shared = Robolectric.buildActivity(AchievementDetailActivity.class, unlocked).setup().get();
        assertEquals(View.VISIBLE, shared.findViewById(R.id.llShare).getVisibility());
        assertEquals(View.GONE, shared.findViewById(R.id.llCountdown).getVisibility());
    }

    @Test
    public void detailOfAPendingOneShowsTheProBannerToAFreeUser() {
        Intent intent = new Intent(app, AchievementDetailActivity.class).putExtra(AchievementDetailActivity.KEY_ID, "days7");
        AchievementDetailActivity detail = Robolectric.buildActivity(AchievementDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llCountdown).getVisibility());
    }

    private void cancelAll() {
        app.getSystemService(NotificationManager.class).cancelAll();
    }
}
