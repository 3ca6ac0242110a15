/*
 * Checks that a boot-completed broadcast leaves exactly one repeating alarm. That alarm is
 * elapsed-realtime, repeats every 60000 ms, and its pending intent targets
 * StartQuitNowServicesReceiver. Calling QuitNowUtils.startRepeatingService afterwards must not add
 * a second alarm.
 */
package com.QuaraRio.dejaloYa.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootSchedulesTheMinuteAlarmOnce() throws Exception {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper alone is not relied on. The loop polls up to 250 times at 20 ms
        // each, about five seconds at most, and stops as soon as any alarm is scheduled.
        for (int i = 0; i < 250 && alarms.getScheduledAlarms().isEmpty(); i++) Thread.sleep(20);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(60000, alarm.getIntervalMs());
        // The alarm's operation is a PendingIntent, and its shadow exposes the intent it wraps,
        // which is how the target receiver is checked.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(new ComponentName(app, StartQuitNowServicesReceiver.class), fired.getComponent());

        // The older scheduler finds the alarm already set and leaves it alone.
        com.QuaraRio.dejaloYa.QuitNowUtils.startRepeatingService(app);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
