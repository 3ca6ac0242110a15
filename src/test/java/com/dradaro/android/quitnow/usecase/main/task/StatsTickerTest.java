package com.dradaro.android.quitnow.usecase.main.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** While the main screen is open, its numbers follow the clock, a tick a second. */
@RunWith(RobolectricTestRunner.class)
public class StatsTickerTest {

    /** Stores the smoking data and a quit date the given time before the start of this minute. */
    public static void store(String perDay, String perPack, String price, long millisAgo) throws InterruptedException {
        Locale.setDefault(Locale.US);
        PrefsManager.setUsingCustomCurrency(false);
        // The quit date keeps whole minutes: stay clear of a minute's end, so the seconds that
        // pass while the test runs never add a minute.
        while (System.currentTimeMillis() % 60000 > 50000) Thread.sleep(500);
        long minute = System.currentTimeMillis() / 60000 * 60000;
        Preferences.setCigarettesPerDay(perDay);
        Preferences.setCigarettesPerPack(perPack);
        Preferences.setPackPrice(price);
        Preferences.setQuitDate(new Date(minute - millisAgo));
        Quitter.clearCache();
    }

    private static String text(MainActivityV2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int seconds(String hhmmss) {
        String[] parts = hhmmss.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    @Test
    public void mainScreenNumbersMoveWithTheClock() throws Exception {
        // 5 h at 20 a day: 4.2 not smoked, 4 x 5 / 20 = 1.00 saved, 25 min regained; under a day
        // the smoke-free time shows its seconds.
        store("20", "20", "5", 5 * 3600 * 1000L);
        ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class).setup();
        MainActivityV2 activity = controller.get();
        String first = text(activity, R.id.tv_days_without_smoking);
        assertTrue(first, first.startsWith("05:00:"));
        assertEquals("4", text(activity, R.id.tv_not_smoked_cigs));
        assertEquals("$1.00", text(activity, R.id.tv_saved_money));
        assertEquals("00:25", text(activity, R.id.tv_saved_time));

        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int moved = seconds(text(activity, R.id.tv_days_without_smoking)) - seconds(first);
        assertTrue("moved " + moved, moved >= 2 && moved <= 4);

        // Paused, the screen stops ticking.
        controller.pause();
        String paused = text(activity, R.id.tv_days_without_smoking);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, text(activity, R.id.tv_days_without_smoking));
    }
}
