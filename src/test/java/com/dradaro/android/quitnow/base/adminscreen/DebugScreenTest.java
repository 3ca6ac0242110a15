/*
 * Clicks buttons on DebugActivity and checks what each does. One button posts one notification of
 * each type, and two buttons turn BaseActivity.proOverride on and off. Another consumes what
 * PlayBillingStandIn lists as owned and toasts the item, and the last starts another activity.
 * tearDown resets the static billing state and the pro override so tests don't leak into each
 * other.
 */
package com.dradaro.android.quitnow.base.adminscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.android.billingclient.api.PlayBillingStandIn;
import com.dradaro.android.quitnow.usecase.preferences.StichtingStopBewustActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The developers' debug screen: every notification type at once, the pro override, and the
 * billing button that gives up what the user owns so it can be bought again.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenTest {

    /**
     * JUnit makes a new instance for each test, so each test builds and sets up its own activity,
     * which tearDown destroys.
     */
    private final ActivityController<DebugActivity> screen = Robolectric.buildActivity(DebugActivity.class).setup();

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        PlayBillingStandIn.reset();
        // Static state outlives the test, so it is put back to free with nothing owned.
        BaseActivity.proOverride = false;
    }

    private void click(int id) {
        screen.get().findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachNotificationTypeIsShownAndTheReminderEndsWithTheFinalOne() {
        click(R.id.bt_admin_launch_all_notifications);
        NotificationManager manager = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // chat, achievement, achievements summary, health and reminder
        assertEquals(5, shadowOf(manager).getAllNotifications().size());
        // The reminder is fetched by its notification id, and its title must be the final reminder
        // title.
        Notification reminder = shadowOf(manager).getNotification(6);
        assertEquals(screen.get().getString(R.string.reminder_final_notification_title),
                reminder.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void theOtherButtonsTogglePro_consumeWhatIsOwnedAndOpenTheFoundationPage() {
        click(R.id.bt_admin_start_being_pro);
        assertTrue(BaseActivity.proOverride);
        click(R.id.bt_admin_stop_being_pro);
        assertFalse(BaseActivity.proOverride);

        PlayBillingStandIn.addOwned("android.test.purchased");
        click(R.id.bt_consume_debug_inapp_purchase);
        assertTrue(PlayBillingStandIn.getOwned().isEmpty());
        // The toast text names the consumed item's id.
        assertEquals("Consumed android.test.purchased", ShadowToast.getTextOfLatestToast());

        click(R.id.bt_stichtingstopbewust);
        assertEquals(StichtingStopBewustActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
