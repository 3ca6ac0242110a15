/*
 * Runs ShowPeriodicNotificationsIntentService with the quit time set some hours back and checks
 * the health notifications. Each run posts only the latest newly reached improvement, and a repeat
 * run on the same time posts nothing. Each run clears the manager first, so the returned texts
 * belong to that run alone.
 */
package com.QuaraRio.dejaloYa.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.notification.HealthNotifier;
import com.dradaro.android.quitnow.usecase.health.HealthScreensTest;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowPeriodicNotificationsHealthTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once and shared by the clearing and the listing in runJob.
     */
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** Runs the job once and returns the texts of the health notifications it posted. */
    private List<String> runJob() {
        manager.cancelAll();
        Robolectric.buildService(ShowPeriodicNotificationsIntentService.class).create().get()
                .onHandleIntent(new Intent());
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Notifications from other channels posted in the same run are ignored.
            if (HealthNotifier.CHANNEL_ID.equals(notification.getChannelId())) {
                texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
            }
        }
        return texts;
    }

    @Test
    public void eachNewlyReachedImprovementIsNotifiedOnce() {
        // 9 hours: 20 minutes and 8 hours are reached; only the latest is told.
        HealthScreensTest.quitHoursAgo(9);
        assertEquals(List.of(app.getString(R.string.health_nicotine_bloodstream)), runJob());
        // Running again on the same quit time reaches nothing new.
        assertEquals(List.of(), runJob());

        // 13 hours: the 12-hour one comes after them in time though its id (0) is lower.
        HealthScreensTest.quitHoursAgo(13);
        assertEquals(List.of(app.getString(R.string.health_co_o2)), runJob());
        assertEquals(List.of(), runJob());
        // The new count is 2, not the 3 improvements reached by 13 hours, and it matches the two
        // that were told.
        assertEquals(Integer.valueOf(2), HealthImprovementRepository.getNewCount(app));
    }
}
