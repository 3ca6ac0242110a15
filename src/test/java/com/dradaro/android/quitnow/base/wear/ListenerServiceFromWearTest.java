/*
 * Drives ListenerServiceFromWear the way the watch messaging host would, by calling
 * onMessageReceived with a lambda that returns only the message path. Each test builds a fresh
 * service. Three results are checked: the activity started on the application, the static
 * WatchAppState.lastOpenedMillis, and the "Watch app opened" events logged through Answers. An
 * unknown path must leave all three unchanged.
 */
package com.dradaro.android.quitnow.base.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Messages from the watch app, handed to the listener service as the host (Google Play services)
 * would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListenerServiceFromWearTest {

    private Application app;
    private ListenerServiceFromWear service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The timestamp is static, so it is reset to 0 before each test; a later "> 0" then proves
        // this test's message set it.
        WatchAppState.lastOpenedMillis = 0;
        service = Robolectric.buildService(ListenerServiceFromWear.class).create().get();
    }

    /**
     * Counts logged Answers events by name; the test compares the count with a value taken before,
     * because events logged earlier stay in the list.
     */
    private int watchAppOpenedEvents() {
        int count = 0;
        for (AnswersEvent<?> event : Answers.getInstance().getLoggedEvents()) {
            if (event.getName().equals("Watch app opened")) count++;
        }
        return count;
    }

    @Test
    public void openAppMessageOpensTheMainScreenInANewTask() {
        service.onMessageReceived(() -> "/open-app");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dradaro.android.quitnow.usecase.main.MainActivityV2", started.getComponent().getClassName());
        // The activity is started from a service, not from an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void watchAppOpenedIsRecordedAndTrackedAndOtherPathsAreIgnored() {
        int before = watchAppOpenedEvents();
        // A path the listener does not handle: the timestamp stays 0 and no screen opens.
        service.onMessageReceived(() -> "/install-app");
        assertEquals(0, WatchAppState.lastOpenedMillis);
        assertNull(shadowOf(app).getNextStartedActivity());

        // This path only records and tracks the opening; it starts no activity.
        service.onMessageReceived(() -> "/watch-app-opened");
        assertTrue(WatchAppState.lastOpenedMillis > 0);
        assertEquals(before + 1, watchAppOpenedEvents());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
