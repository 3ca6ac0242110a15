package com.dradaro.android.quitnow.usecase.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.usecase.main.bean.StatsViewModel;
import com.dradaro.android.quitnow.usecase.main.task.StatsTicker;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/**
 * The main screen's four numbers (smoke-free, cigarettes not smoked, money, life regained) as
 * StatsPresenter gives them to the screen and StatsTicker posts them every second.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsPresenterTest {

    private static final long HOUR = 3600 * 1000L;

    private StatsViewModel posted;

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        PrefsManager.setUsingCustomCurrency(false);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Stores the smoking data and a quit date the given time before the start of this minute. */
    public static void store(String perDay, String perPack, String price, long millisAgo) throws InterruptedException {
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

    private static void assertStats(StatsViewModel stats, String days, String cigs, String money, String time) {
        assertEquals(days, stats.getDaysWithoutSmoking());
        assertEquals(cigs, stats.getAvoidedCigs());
        assertEquals(money, stats.getSavedMoney());
        assertEquals(time, stats.getTimeWon());
    }

    @Test
    public void fourNumbersFollowTheStoredSmokingData() throws Exception {
        StatsPresenter presenter = new StatsPresenter(RuntimeEnvironment.getApplication());

        // 1 day 12 h at 20 a day: 30 not smoked, 30 x 5 / 20 = 7.50 saved, 30 x 6 min = 3 h.
        store("20", "20", "5", 36 * HOUR);
        assertStats(presenter.getStats(), "1 days, 12:00", "30", "$7.50", "03:00");

        // 45 days 2 h at 10 a day: 450.8 not smoked (451 shown), 450 x 8 / 25 = 144 saved,
        // 450.8 x 6 min = 1 day 21 h 5 min.
        store("10", "25", "8", (45 * 24 + 2) * HOUR);
        StatsViewModel stats = presenter.getStats();
        assertStats(stats, "45", "451", "$144", "1 days, 21:05");
        assertEquals(45, stats.getDaysWithoutSmokingInteger());
    }

    public void onEvent(StatsViewModel stats) {
        posted = stats;
    }

    private static int seconds(String hhmmss) {
        String[] parts = hhmmss.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    @Test
    public void tickerPostsNumbersThatMoveWithTheClock() throws Exception {
        // 5 h at 20 a day: 4.2 not smoked, 4 x 5 / 20 = 1.00 saved, 25 min regained; under a day
        // the smoke-free time shows its seconds.
        store("20", "20", "5", 5 * HOUR);
        StatsPresenter presenter = new StatsPresenter(RuntimeEnvironment.getApplication());
        StatsViewModel first = presenter.getStats();
        assertTrue(first.getDaysWithoutSmoking().startsWith("05:00:"));
        assertStats(first, first.getDaysWithoutSmoking(), "4", "$1.00", "00:25");

        EventBus.getDefault().register(this);
        StatsTicker ticker = new StatsTicker(presenter);
        ticker.start();
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ticker.stop();

        assertNotNull(posted);
        int moved = seconds(posted.getDaysWithoutSmoking()) - seconds(first.getDaysWithoutSmoking());
        assertTrue("moved " + moved, moved >= 2 && moved <= 4);
    }
}
