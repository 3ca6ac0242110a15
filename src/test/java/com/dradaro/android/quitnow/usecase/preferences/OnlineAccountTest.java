/*
 * Runs account deletion and the online backup against a live community server reached through
 * ApiClient. setUp creates a new verified account with a unique nick before each test and saves
 * its credentials in Preferences, so every test starts logged in as a fresh user. The tests then
 * call the deletion task directly, drive the confirm and backup screens under Robolectric, or
 * collect the backup through EventBus with Receiver. waitFor bridges the tasks' own threads and
 * the paused main looper.
 */
package com.dradaro.android.quitnow.usecase.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2Backup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowDialog;
import com.QuaraRio.dejaloYa.ViewIds;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;
import com.dradaro.android.quitnow.usecase.community.task.DeleteAccountTasks;
import com.dradaro.android.quitnow.usecase.preferences.backup.BackupDataComparator;
import com.dradaro.android.quitnow.usecase.preferences.event.GetBackupDataEvent;
import com.dradaro.android.quitnow.usecase.preferences.task.GetBackupDataIntentService;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Account deletion and the online backup against the community server stand-in (build/test.sh
 * starts it and passes its URL in quitnow.server.url).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnlineAccountTest {

    /**
     * Static so it keeps counting across tests, because JUnit creates a new instance of the class
     * for each test method.
     */
    private static int count;
    private String nick;
    /**
     * The server is given the MD5 of "secret", not the text itself; the confirm-screen test types
     * "secret", so it passes only if the screen hashes the typed password the same way.
     */
    private final String password = Md5Hasher.md5("secret");

    @Before
    public void setUp() throws Exception {
        PrefsManager.init(RuntimeEnvironment.getApplication());
        // Base 36 of the clock's last six decimal digits, followed by the counter; for example,
        // millis ending in 123456 give "set2n9c1" for the first test, which keeps nicks short and
        // distinct within one run.
        nick = "set" + Long.toString(System.currentTimeMillis() % 1000000, 36) + (++count);
        String email = nick + "@mail.example";
        // The MD5 field hashes email, nick, password and locale joined in that order; the server
        // must answer "1", and any other reply fails setUp before the credentials are saved.
        assertEquals("1", ApiClient.request("users/create", params("nick", nick, "password", password, "email", email,
                "locale", "en", "MD5", Md5Hasher.md5(email + nick + password + "en"), "verifiedAccount", "1"), false));
        Preferences.saveCredentials(nick, password);
    }

    /**
     * Reads keys and values in alternating pairs; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Subscriber for the default EventBus, which calls onEvent for GetBackupDataEvent; the field
     * holds the last profile delivered, or null if no event arrived.
     */
    public static class Receiver {
        PrivateProfile profile;

        public void onEvent(GetBackupDataEvent event) {
            profile = event.getPrivateProfile();
        }
    }

    @Test
    public void deletingTheAccountRemovesItFromTheServerAndLogsOut() throws Exception {
        // Deletion must succeed on the server and also clear the local login.
        assertTrue(DeleteAccountTasks.Companion.deleteAccount());

        assertFalse(Preferences.isLoggedIn());
        // After deletion, logging in must return "-22", the same reply the confirm-screen test
        // expects once its deletion has finished.
        assertEquals("-22", ApiClient.request("users/loginV2", params("nick", nick, "password", password,
                "MD5", Md5Hasher.md5(nick + password)), false));
        // A second deletion of the same account is refused
        Preferences.saveCredentials(nick, password);
        // Deletion logged the user out, so the credentials are saved again; the task must still
        // return false for an account that is already gone.
        assertFalse(DeleteAccountTasks.Companion.deleteAccount());
    }

    @Test
    public void theConfirmScreenRefusesAWrongPasswordAndDeletesWithTheRightOne() throws Exception {
        ConfirmDeleteAccountActivity activity = Robolectric.buildActivity(ConfirmDeleteAccountActivity.class).setup().get();
        EditText passwordField = activity.findViewById(ViewIds.et_password);
        // The first click only reveals the password field, and the field appears asynchronously,
        // so the test polls until it is visible.
        activity.findViewById(ViewIds.but_delete_account).performClick();
        waitFor(() -> passwordField.getVisibility() == View.VISIBLE);

        passwordField.setText("wrong");
        // A wrong password gets the error toast and leaves the account alone, so the user is still
        // logged in.
        activity.findViewById(ViewIds.but_delete_account).performClick();
        assertEquals(activity.getString(R.string.error_password_incorrect), ShadowToast.getTextOfLatestToast());
        assertTrue(Preferences.isLoggedIn());

        passwordField.setText("secret");
        activity.findViewById(ViewIds.but_delete_account).performClick();
        // Success shows only as the account_deleted toast, which appears after the background
        // deletion returns.
        waitFor(() -> activity.getString(R.string.account_deleted).equals(ShadowToast.getTextOfLatestToast()));
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        // Masking the flag bit checks CLEAR_TOP while still allowing other flags on the same
        // intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("-22", ApiClient.request("users/loginV2", params("nick", nick, "password", password,
                "MD5", Md5Hasher.md5(nick + password)), false));
    }

    @Test
    public void theBackupScreenShowsTheServersBackupAndRestoresIt() throws Exception {
        // Five days back, cut down to a whole minute by integer division and multiplication, so
        // that the restored millisecond value can match exactly; for example 90,500 ms becomes
        // 60,000.
        long quit = (new Date().getTime() - 5 * 86400000L) / 60000 * 60000;
        // The save must answer "0"; the server backup then holds 30 cigarettes a day, 25 per pack
        // and a price of 6.5.
        assertEquals("0", ApiClient.request("users/saveProfileQuitData", params("nick", nick, "password", password,
                "lastPiti", "" + quit, "pitisDay", "30", "pitisPacket", "25", "pricePacket", "6.5", "MD5", "x"), false));
        // The phone's 12 differs from the backup's 30, so the asserts after the restore prove the
        // values came from the server.
        Preferences.setCigarettesPerDay("12");
        PreferencesActivityV2Backup activity = Robolectric.buildActivity(PreferencesActivityV2Backup.class).setup().get();
        // The screen starts the fetch service while it is created, and Robolectric only records
        // that start; the test runs the recorded intent itself and then idles the main looper so
        // the result reaches the screen.
        Intent fetch = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GetBackupDataIntentService.class, fetch).handleIntent();
        ShadowLooper.idleMainLooper();
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_daily_cigs)).getText().toString());

        // Restore asks for confirmation first; pressing the dialog's positive button applies the
        // backup.
        activity.findViewById(R.id.bt_restore_backup).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // All four restored values must match the server copy, and the screen then finishes.
        assertEquals(30, Preferences.getCigarettesPerDay());
        assertEquals(25, Preferences.getCigarettesPerPack());
        assertEquals(6.5, Preferences.getPackPrice(), 0.001);
        assertEquals(quit, Preferences.getLastCigaretteMillis());
        assertTrue(activity.isFinishing());
    }

    /** The account tasks post from their own thread; the main thread takes their events. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, idling the main
        // looper each round so posted work runs; the final assert fails the test if the condition
        // never became true.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theBackupIsReadFromTheServerAndComparedWithThePhone() throws Exception {
        // Three days back with no rounding, because this test checks only the counts and the sync
        // result.
        long quit = new Date().getTime() - 3 * 86400000L;
        assertEquals("0", ApiClient.request("users/saveProfileQuitData", params("nick", nick, "password", password,
                "lastPiti", "" + quit, "pitisDay", "30", "pitisPacket", "20", "pricePacket", "6.0", "MD5", "x"), false));
        Preferences.setCigarettesPerDay("12");
        Receiver receiver = new Receiver();
        // The receiver is registered only while the service runs, and the finally block removes it
        // from the shared default bus even if the run throws.
        EventBus.getDefault().register(receiver);
        try {
            // Because the receiver is unregistered right after this call, the event has to be
            // delivered before handleIntent returns.
            Robolectric.buildIntentService(GetBackupDataIntentService.class, new Intent()).handleIntent();
        } finally {
            EventBus.getDefault().unregister(receiver);
        }

        assertNotNull(receiver.profile);
        assertEquals(30, receiver.profile.getCigarretesDay().intValue());
        assertEquals(20, receiver.profile.getCigarretesPacket().intValue());
        // A backup of 30 a day against 12 on the phone must be reported as out of sync.
        assertTrue(new BackupDataComparator().backupIsUnsync(receiver.profile));
    }
}
