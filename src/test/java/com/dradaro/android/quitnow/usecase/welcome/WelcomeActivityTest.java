package com.dradaro.android.quitnow.usecase.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dradaro.android.quitnow.base.task.checknick.CheckNickAvailabilityIntentService;
import com.dradaro.android.quitnow.usecase.community.Community;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment6Facebook;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The first-run wizard: the pages' answers reach Preferences when the last page is shown, and
 * Start closes it. MainActivityV2, which opens it on a fresh install, does not compile yet, so the
 * test opens it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Turns the picker by the given number of steps, as the arrow keys do. */
    private static void turn(WelcomeActivity activity, int pickerId, int steps) {
        NumberPicker picker = activity.findViewById(pickerId);
        int key = steps > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
        for (int i = 0; i < Math.abs(steps); i++) {
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            picker.computeScroll();
        }
    }

    @Test
    public void theAnswersAreStoredAndStartCloses() {
        assertTrue(Preferences.isFirstRun());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_carousel);
        TextView next = activity.findViewById(R.id.welcome_button_next);

        turn(activity, R.id.number_picker_cigs_by_day, 5);
        turn(activity, R.id.number_picker_cigs_by_box, -2);
        turn(activity, R.id.number_picker_euros, 2);
        turn(activity, R.id.number_picker_cents, 50);
        activity.findViewById(R.id.date_row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2024, 0, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        for (int page = 1; page < 7; page++) {
            next.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(activity.getString(R.string.global_start), next.getText().toString());
        assertFalse(Preferences.isFirstRun());
        assertEquals(15, Preferences.getCigarettesPerDay());
        assertEquals(18, Preferences.getCigarettesPerPack());
        assertEquals(5.5, Preferences.getPackPrice(), 0.0001);
        int[] quit = PrefsManager.getLastSmokedCig();
        assertEquals(15, quit[PrefsManager.DAY]);
        assertEquals(0, quit[PrefsManager.MONTH]);
        assertEquals(2024, quit[PrefsManager.YEAR]);

        next.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Types the nick on the community page and runs the check the page starts. */
    private static void checkNick(WelcomeActivity activity, String nick) {
        ((EditText) activity.findViewById(R.id.et_nick_create_with_facebook)).setText(nick);
        activity.findViewById(R.id.bt_create_facebook_user).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(CheckNickAvailabilityIntentService.class, intent).handleIntent();
        ShadowLooper.idleMainLooper();
    }

    private static String errorShown() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void aTakenNickOrNoServerShowsTheMessageAndKeepsTheNickForm() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_carousel)).setCurrentItem(6);
        WelcomeFragment6Facebook page = (WelcomeFragment6Facebook) activity.getSupportFragmentManager().getFragments().get(6);
        page.onFacebookLoginNeedsNick("token");

        String nick = "taken" + Long.toString(System.nanoTime() % 1000000000L, 36);
        Community.createUser(nick, "secret", false);

        checkNick(activity, nick);
        assertEquals(activity.getString(R.string.error_nick_existing), errorShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chooseNickForFacebookForm).getVisibility());

        String host = HttpUtils.HOST;
        int port = HttpUtils.PORT;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            HttpUtils.HOST = "127.0.0.1";
            HttpUtils.PORT = socket.getLocalPort();
        }
        try {
            checkNick(activity, "somebody");
        } finally {
            HttpUtils.HOST = host;
            HttpUtils.PORT = port;
        }
        assertEquals(activity.getString(R.string.error_no_connection), errorShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chooseNickForFacebookForm).getVisibility());
        assertEquals(6, ((ViewPager) activity.findViewById(R.id.vp_carousel)).getCurrentItem());
    }
}
