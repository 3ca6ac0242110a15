/*
 * Checks the health screens against a quit date 26 hours back, set before every test. The list
 * test reads each row's percentage, the unseen counter and the detail screen a row opens; the
 * detail test opens a pending and a reached improvement; the third test waits for the older
 * activity of the same name to fill its texts. Expected values come from 93,600 seconds elapsed
 * divided by each milestone's duration.
 */
package com.dradaro.android.quitnow.usecase.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.customview.ProgressWheel;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;
import com.dradaro.android.quitnow.usecase.health.util.HealthImprovementUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

/**
 * The 2000 dp tall screen lays out every row; findViewHolderForAdapterPosition returns null for
 * rows not laid out, which position 10 would otherwise be.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class HealthScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The quit date is stored to the minute, so up to 59 s more have passed. */
    public static void quitHoursAgo(double hours) {
        // Hours become milliseconds: 26 × 3,600 × 1,000 = 93,600,000 ms before now.
        Preferences.setQuitDate(new Date(System.currentTimeMillis() - (long) (hours * 3600 * 1000)));
        // Drops the cached quitter so the screens compute from the new date.
        Quitter.clearCache();
    }

    @Before
    public void setUp() {
        quitHoursAgo(26);
    }

    /**
     * Expects the row to be laid out; a missing view holder would throw here.
     */
    private static String percentageAt(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.percentage_progress)).getText().toString();
    }

    @Test
    public void listShowsTheReachedImprovementsFullAndTheOthersByElapsedTime() {
        // Raises the unseen counter first, so reading 0 afterwards shows that opening the list
        // cleared it.
        HealthImprovementUtils.increaseNotSeenHealthCounter(app);
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // Twelve improvements in the list; positions 0 to 11.
        assertEquals(12, list.getAdapter().getItemCount());
        // 20 min, 8 h, 12 h and 1 day are behind a quitter of 1 day and 2 hours.
        for (int i = 0; i < 4; i++) {
            assertEquals("100%", percentageAt(list, i));
        }
        // 2 days: 93,600 s of 172,800 s is 54.2 %; 3 days: of 259,200 s, 36.1 %.
        assertEquals("54%", percentageAt(list, 4));
        assertEquals("36%", percentageAt(list, 5));
        // 5 years: 0.06 % is shown as the least, 1 %.
        assertEquals("1%", percentageAt(list, 10));
        // Opening the list clears the badge of unseen improvements.
        assertEquals(Integer.valueOf(0), HealthImprovementRepository.getNewCount(app));

        // Tapping the 2-day row opens its detail with the row's position as the extra.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthImprovementDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("position", -1));
    }

    @Test
    public void detailCountsDownToAPendingImprovementAndShowsAReachedOneFull() {
        // Position 4 is the 2-day improvement, checked by its banner title below.
        Intent intent = new Intent(app, HealthImprovementDetailActivity.class).putExtra("position", 4);
        ActivityController<HealthImprovementDetailActivity> pending =
                Robolectric.buildActivity(HealthImprovementDetailActivity.class, intent).setup();
        HealthImprovementDetailActivity activity = pending.get();

        assertEquals(app.getString(R.string.health_taste_smell),
                ((TextView) activity.findViewById(R.id.tv_banner_title)).getText().toString());
        // Same share as the list row: 93,600 of 172,800 s.
        assertEquals("54%", ((ProgressWheel) activity.findViewById(R.id.progressWheel)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCountdown).getVisibility());
        // 172,800 - 93,600 s = 22 h left, less the seconds past the stored minute.
        assertEquals("0", ((TextView) activity.findViewById(R.id.days)).getText().toString());
        String hours = ((TextView) activity.findViewById(R.id.hours)).getText().toString();
        // 79,200 s left is exactly 22 h, so any seconds past the stored minute drop the display to
        // 21.
        assertTrue(hours, Arrays.asList("21", "22").contains(hours));
        // Pausing stops the countdown from updating after the test.
        pending.pause();

        // Position 3 is one day, already passed at 26 hours, so 100% with the countdown hidden.
        intent.putExtra("position", 3);
        ActivityController<HealthImprovementDetailActivity> reached =
                Robolectric.buildActivity(HealthImprovementDetailActivity.class, intent).setup();
        assertEquals("100%", ((ProgressWheel) reached.get().findViewById(R.id.progressWheel)).getText());
        assertEquals(View.GONE, reached.get().findViewById(R.id.llCountdown).getVisibility());
        reached.pause();
    }

    @Test
    public void oldScreenShowsTheFirstThreeMilestonesInFullAndTheRestOnlyForPro() throws Exception {
        ActivityController<com.QuaraRio.dejaloYa.activities.HealthActivity> controller =
                Robolectric.buildActivity(com.QuaraRio.dejaloYa.activities.HealthActivity.class).setup();
        com.QuaraRio.dejaloYa.activities.HealthActivity activity = controller.get();
        TextView taste = activity.findViewById(R.id.percentGustoOlfato);
        // The texts start empty and are filled later, so this polls at most 250 times 20 ms, five
        // seconds, idling the looper each round.
        for (int i = 0; i < 250 && taste.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first milestone is long passed and shows the reached text instead of a share.
        assertEquals(app.getString(R.string.health_reached), text(activity, R.id.percentMuerteSubita));
        // 2 days: 93,600 s of 172,800 s, with the time left for everyone.
        assertTrue(text(activity, R.id.percentGustoOlfato), text(activity, R.id.percentGustoOlfato).startsWith("54."));
        // 22:00:00 less the seconds already past the stored minute leaves 21:59 and some seconds.
        assertTrue(text(activity, R.id.remainingGustoOlfato).startsWith("21:59:"));
        // 3 days and later: the share is shown, the time left is the pro offer.
        assertTrue(text(activity, R.id.percentFuncionRespiratoria).startsWith("36."));
        // For the 3-day milestone the time left is replaced by the "Pro" text.
        assertEquals("Pro", text(activity, R.id.remainingFuncionRespiratoria));
        controller.pause();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
