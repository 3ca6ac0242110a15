/*
 * Covers the first-run wizard: picker answers and a quit date reach Preferences when the last page
 * appears, and Start closes it; on page 6, Facebook sign-in either asks for a nick or logs in a
 * known account on the community server. fromTheLauncher starts the activity the launch intent
 * names and follows it to the wizard, keeping both controllers in screens so tearDown can pause,
 * stop and destroy them. Work that clicks hand to Community is run by Community.runServices, so
 * each server step is followed by that call. New nicks are used each time so that repeated runs
 * against one server do not collide.
 */
package com.dradaro.android.quitnow.usecase.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.dradaro.android.quitnow.usecase.community.Community;
import com.facebook.AccessToken;
import com.google.gson.Gson;

import androidx.fragment.app.DialogFragment;

import shared.core.base.app.common.executor.BackgroundExecutor;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The first-run wizard: the pages' answers reach Preferences when the last page is shown, and
 * Start closes it; its community page signs in with Facebook against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Controllers of every activity a test opened; tearDown drives each one through pause, stop
     * and destroy so that no screen outlives its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // The current Facebook token is static state, and clearing it stops a signed-in token from
        // reaching the next test.
        AccessToken.setCurrentAccessToken(null);
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    /** The wizard as the launcher opens it on a fresh install. */
    private WelcomeActivity fromTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first screen is found by class name from the package's launch intent, so the test
        // follows whatever activity the manifest declares.
        screens.add(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup());
        // Runs the work the launcher screen queued, before the test reads which activity it
        // started.
        Community.runServices();
        // The launcher screen must start the wizard next; it is built from that intent, so index 1
        // always holds the wizard.
        screens.add(Robolectric.buildActivity(WelcomeActivity.class, shadowOf(screens.get(0).get()).getNextStartedActivity()).setup());
        return (WelcomeActivity) screens.get(1).get();
    }

    /** Signs in with Facebook on the wizard's community page as the account the token stands for. */
    private static WelcomeActivity signInWithFacebook(WelcomeActivity activity, String token) throws Exception {
        ((ViewPager) activity.findViewById(R.id.vp_carousel)).setCurrentItem(6);
        // Tests create accounts with "token-" plus the nick and sign in with the same string, so
        // the server links the token to that account.
        AccessToken.setCurrentAccessToken(new AccessToken(token));
        activity.findViewById(R.id.bt_login_with_facebook).performClick();
        Community.runServices();
        return activity;
    }

    /**
     * Pairs alternating keys and values like OnlineAccountTest.params and posts them through
     * ApiClient.
     */
    private static String request(String path, String... keysAndValues) throws Exception {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return ApiClient.request(path, data, false);
    }

    /** Turns the picker by the given number of steps, as the arrow keys do. */
    private static void turn(WelcomeActivity activity, int pickerId, int steps) {
        NumberPicker picker = activity.findViewById(pickerId);
        // Positive steps press DPAD_DOWN and negative steps press DPAD_UP; zero steps press
        // nothing.
        int key = steps > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
        for (int i = 0; i < Math.abs(steps); i++) {
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            // Each press starts a scroll; idling one second of main-looper time lets it run, and
            // computeScroll then settles the picker before the next press.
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

        // If each step moves the picker by one, the asserts below mean the pickers start at 10 a
        // day, 20 a pack and a price of 3.00: 10+5=15, 20-2=18, and 3+2 euros with 50 cents gives
        // 5.5.
        turn(activity, R.id.number_picker_cigs_by_day, 5);
        turn(activity, R.id.number_picker_cigs_by_box, -2);
        turn(activity, R.id.number_picker_euros, 2);
        turn(activity, R.id.number_picker_cents, 50);
        activity.findViewById(R.id.date_row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so 0 is January, and getLastSmokedCig is
        // expected to give back the same zero-based month.
        dialog.updateDate(2024, 0, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Six clicks move through pages 1 to 6, and each page is checked after idling so the pager
        // change has been applied.
        for (int page = 1; page < 7; page++) {
            next.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, pager.getCurrentItem());
        }
        // Only on the last page does the button read Start, and only there are the answers
        // written, which ends first run.
        assertEquals(activity.getString(R.string.global_start), next.getText().toString());
        assertFalse(Preferences.isFirstRun());
        assertEquals(15, Preferences.getCigarettesPerDay());
        assertEquals(18, Preferences.getCigarettesPerPack());
        assertEquals(5.5, Preferences.getPackPrice(), 0.0001);
        int[] quit = PrefsManager.getLastSmokedCig();
        assertEquals(15, quit[PrefsManager.DAY]);
        assertEquals(0, quit[PrefsManager.MONTH]);
        assertEquals(2024, quit[PrefsManager.YEAR]);

        // A seventh click, on Start, finishes the wizard.
        next.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Types the nick on the community page and runs the check the page starts. */
    private static void checkNick(WelcomeActivity activity, String nick) throws Exception {
        ((EditText) activity.findViewById(R.id.et_nick_create_with_facebook)).setText(nick);
        // Community.runServices runs the nick check this click queues.
        activity.findViewById(R.id.bt_create_facebook_user).performClick();
        Community.runServices();
    }

    /**
     * Returns the message of the latest dialog, which must be showing, and dismisses it so it does
     * not stay over the form.
     */
    private static String errorShown() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void aTakenNickOrNoServerShowsTheMessageAndKeepsTheNickForm() throws Exception {
        // The token belongs to a nick not yet used, so sign-in leads to the nick form; a second
        // nick is then created directly so that its name is taken.
        WelcomeActivity activity = signInWithFacebook(fromTheLauncher(), "token-" + Community.newNick("tom"));
        // Base 36 of nanoTime modulo one billion gives a short nick unlikely to exist on the
        // server already.
        String nick = "taken" + Long.toString(System.nanoTime() % 1000000000L, 36);
        Community.createUser(nick, "secret", false);

        checkNick(activity, nick);
        assertEquals(activity.getString(R.string.error_nick_existing), errorShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chooseNickForFacebookForm).getVisibility());

        // Community.withNoServer runs the same check with no server to reach; a different message
        // appears, but the form stays and the pager stays on page 6.
        Community.withNoServer(() -> checkNick(activity, "somebody"));
        assertEquals(activity.getString(R.string.error_no_connection), errorShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chooseNickForFacebookForm).getVisibility());
        assertEquals(6, ((ViewPager) activity.findViewById(R.id.vp_carousel)).getCurrentItem());
    }

    @Test
    public void anUnknownFacebookAccountChoosesAFreeNickWhichCreatesTheAccountAndLogsIn() throws Exception {
        String nick = Community.newNick("ana");
        WelcomeActivity activity = signInWithFacebook(fromTheLauncher(), "token-" + nick);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chooseNickForFacebookForm).getVisibility());

        checkNick(activity, nick);
        // The EULA dialog may or may not appear; when it does, accepting it and running services
        // again finishes creating the account.
        DialogFragment eula = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EULA dialogfragment tag");
        if (eula != null) {
            eula.getDialog().findViewById(R.id.but_accept).performClick();
            Community.runServices();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginSucceededForm).getVisibility());
        assertEquals(nick, Preferences.getNick());
        // The server must now link the token to the new nick.
        assertTrue(request("users/loginFacebook", "access_token", "token-" + nick).contains(nick));
    }

    @Test
    public void aKnownFacebookAccountLogsInAndTheWizardBacksUpItsAnswers() throws Exception {
        String nick = Community.newNick("bea");
        // The account exists on the server before the wizard opens, so sign-in finds it instead of
        // asking for a nick.
        request("users/createFacebook", "nick", nick, "access_token", "token-" + nick);
        WelcomeActivity activity = fromTheLauncher();
        // An answer given before sign-in, 10+5=15 a day, is what the backup must later contain.
        turn(activity, R.id.number_picker_cigs_by_day, 5);
        signInWithFacebook(activity, "token-" + nick);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginSucceededForm).getVisibility());
        assertEquals(nick, Preferences.getNick());

        // The backup runs off the main thread: wait for what was queued before this.
        CountDownLatch done = new CountDownLatch(1);
        // Waits at most ten seconds for this marker task; on timeout the assert fails instead of
        // reading an unfinished backup.
        BackgroundExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Login returns the account as JSON; Gson turns JSON numbers in a Map into Double, hence
        // the cast to Number.
        Map<?, ?> backup = new Gson().fromJson(request("users/loginV2", "nick", nick, "password", Preferences.getPassword()), Map.class);
        assertEquals(15, ((Number) backup.get("cigarretesDay")).intValue());
        assertEquals(15, Preferences.getCigarettesPerDay());
    }
}
