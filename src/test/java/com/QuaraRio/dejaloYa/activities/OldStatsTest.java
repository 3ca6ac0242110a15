/*
 * Checks that the old StatsActivity shows the same figures the newer main-screen presenter
 * computes from the same stored data, each in its own form. The test then registers a share target
 * in the shadow package manager and follows the whole share path: share button, share dialog, the
 * chooser fragment tagged "tag", the target's row, and finally the SEND intent the activity
 * recorded.
 */
package com.QuaraRio.dejaloYa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.App;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.share.InstalledAppsProvider;
import com.dradaro.android.quitnow.usecase.main.bean.StatsViewModel;
import com.dradaro.android.quitnow.usecase.main.presenter.StatsPresenter;
import com.dradaro.android.quitnow.usecase.main.task.StatsTickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;

/** The old stats screen shows the main screen's numbers in its own forms, and shares them to the app picked. */
@RunWith(RobolectricTestRunner.class)
public class OldStatsTest {

    /**
     * Reads the text of the TextView with the given id.
     */
    private static String text(StatsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void oldStatsShowTheMainScreensNumbersAndShareThem() throws Exception {
        // 36 * 3600 * 1000 = 129,600,000 ms is 36 hours, which the screen shows as "1 day, 12:00:"
        // followed by seconds.
        StatsTickerTest.store("20", "20", "5", 36 * 3600 * 1000L);
        ActivityController<StatsActivity> controller = Robolectric.buildActivity(StatsActivity.class).setup();
        StatsActivity activity = controller.get();
        // A presenter built on the same activity gives the main screen's view model, so both
        // screens are compared on one set of stored data.
        StatsViewModel main = new StatsPresenter(activity).getStats();

        assertEquals(DateFormat.getDateInstance().format(Quitter.getLastCigDate()), text(activity, R.id.main_quit_smoking_date));
        // Only the prefix is compared, because seconds pass between storing the data and reading
        // the view.
        assertTrue(text(activity, R.id.main_days_without_smoking).startsWith("1 day, 12:00:"));
        assertEquals("30", main.getAvoidedCigs());
        assertEquals(main.getAvoidedCigs() + " cigarettes", text(activity, R.id.main_cigarettes_not_smoked));
        assertEquals(main.getSavedMoney(), text(activity, R.id.main_money_saved));
        // The old screen adds ":00" seconds to the main screen's time value.
        assertEquals(main.getTimeWon() + ":00", text(activity, R.id.main_time_saved));

        ComponentName receiver = new ComponentName("org.example.share", "org.example.share.Receive");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(receiver, filter);
        // Clearing the static list makes the provider build it again, this time including the
        // receiver just added.
        InstalledAppsProvider.allTextApps = null;
        activity.findViewById(R.id.main_but_share_status).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shareText = ((EditText) dialog.findViewById(R.id.editText_dialog_share)).getText().toString();
        // The assertion message is the actual text, so a failure shows what was shared.
        assertTrue(shareText, shareText.contains("1 day smoke-free, \n30 cigarettes cigarettes not smoked, \n$7.50 and 03:00:00 saved"));
        dialog.findViewById(R.id.llShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals(shareText, chooser.getArguments().getString("dialogfragment_text"));
        ListView apps = chooser.getDialog().findViewById(R.id.listView);
        // Clicks each row whose App has the receiver's package name.
        for (int i = 0; i < apps.getCount(); i++) {
            if (receiver.getPackageName().equals(((App) apps.getItemAtPosition(i)).packageName)) shadowOf(apps).performItemClick(i);
        }
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(receiver, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The sent text is the dialog text with the hashtag in front and the download address
        // after it.
        assertEquals("#" + activity.getString(R.string.shared_hashtag) + " " + shareText + " app-download.example/download", sent.getStringExtra(Intent.EXTRA_TEXT));
        controller.pause();
    }
}
