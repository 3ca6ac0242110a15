/*
 * Checks what the main screen and the start-up do with data fetched from the test server.
 * Robolectric only records started services, so each test takes the intent, builds the
 * IntentService, calls handleIntent on the test thread, and then idles the main looper so results
 * reach the screen. Stats arrive through EventBus as a GetServerStatsEvent, which onEvent keeps
 * while this instance is registered. The app configuration is posted to the server before the
 * Launcher starts. The default locale is es-ES during each test and set back to US after it.
 */
package com.dradaro.android.quitnow.usecase.main.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.dradaro.android.quitnow.usecase.community.Community;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;
import com.dradaro.android.quitnow.usecase.main.event.GetServerStatsEvent;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the main screen reads from the server stand-in: the community's stats, and the remote app
 * configuration the start-up asks for, which turns the cookies policy dialog on.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    /** A screen on BaseActivity that runs the start-up work as the launcher does. */
    public static class Launcher extends BaseActivity {
        /**
         * Sets the AppCompat theme before super.onCreate, since a theme must be in place before
         * the window is built. It then registers with EventBus and runs BaseActivity's start-up,
         * which starts the configuration service.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
            runSetup();
        }

        @Override
        protected void onDestroy() {
            // Unregisters before super.onDestroy, so the bus does not keep holding a destroyed
            // activity.
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    /**
     * The last stats event delivered to onEvent; requestStats clears it before each request.
     */
    private GetServerStatsEvent statsEvent;

    @Before
    public void setUp() {
        // Each test starts under the es-ES default locale; StatsTickerTest.store switches to US
        // where a test calls it.
        Locale.setDefault(new Locale("es", "ES"));
    }

    @After
    public void tearDown() {
        // Also runs after tests that never registered this instance.
        EventBus.getDefault().unregister(this);
        Locale.setDefault(Locale.US);
    }

    /**
     * EventBus finds this handler by the onEvent name and the parameter type; it is reached only
     * while the tall-screen test has registered this instance.
     */
    public void onEvent(GetServerStatsEvent event) {
        statsEvent = event;
    }

    private ServerStats requestStats() {
        // Cleared so that a stale event from an earlier call cannot satisfy the check below.
        statsEvent = null;
        ServerStatsRequester.request();
        // ServerStatsRequester only starts the service; the shadow application hands back the
        // intent it was started with.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs the service body on this thread; the event it posts reaches onEvent before
        // handleIntent returns, so statsEvent is already set on the next line.
        Robolectric.buildIntentService(GetServerStatsIntentService.class, intent).create().handleIntent();
        assertNotNull(statsEvent);
        return statsEvent.serverStats;
    }

    /** Runs the stats service the main screen started, as the system would. */
    private static void runStatsService() {
        // The main screen can start other services first, so up to 20 started intents are checked,
        // and the others skipped, until the stats service turns up.
        for (int i = 0; i < 20; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (GetServerStatsIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(GetServerStatsIntentService.class, intent).create().handleIntent();
                // 700 ms of main-looper time lets the screen apply the delivered stats.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
                return;
            }
        }
    }

    private static String text(MainActivityV2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void tallMainScreenShowsTheStandInsUsersAndMessages() throws Exception {
        EventBus.getDefault().register(this);
        // Sets the US locale and three hours of quit data, so the main screen has stats to show.
        StatsTickerTest.store("20", "20", "5", 3 * 3600 * 1000L);
        ServerStats before = requestStats();
        // Fetching the stats also stores them in Preferences, which the screen falls back on
        // later.
        assertEquals(before.getRegisteredUsers(), Preferences.getServerStats().getRegisteredUsers());

        // A new quitter joins and writes in the chat.
        String nick = Community.newNick("stats");
        // The user is created with a plain password; the message request below sends its MD5 hash
        // instead.
        Community.createUser(nick, "secret1");
        Map<String, String> data = new HashMap<>();
        data.put("nick", nick);
        data.put("password", Md5Hasher.md5("secret1"));
        data.put("msg", "Day one");
        data.put("locale", "en");
        data.put("after", "0");
        // Sends a first chat message as the new user, so the online and message counts each rise
        // by one.
        ApiClient.request("messages/sendV2", data, HttpUtils.SEND_MESSAGE_METHOD);

        // The main screen starts the stats service as it opens.
        MainActivityV2 activity = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        runStatsService();
        // Each count is its baseline plus one: one user registered, one online by sending, one
        // message. So 120 users before gives "121 registered quitters".
        String registered = (before.getRegisteredUsers() + 1) + " registered quitters";
        String online = (before.getOnlineUsers() + 1) + " quitters online";
        String messages = (before.getMessageCountLastHours() + 1) + " messages in the last hours";
        assertEquals(registered, text(activity, R.id.tv_community_users));
        assertEquals(online, text(activity, R.id.tv_online_users));
        assertEquals(messages, text(activity, R.id.tv_messages));

        // Without the server the event comes empty, and the screen shows the stats kept.
        int port = HttpUtils.PORT;
        // Port 9 keeps the request from reaching the server; the finally block restores the port
        // even if the launch throws.
        HttpUtils.PORT = 9;
        try {
            activity = Robolectric.buildActivity(MainActivityV2.class).setup().get();
            runStatsService();
        } finally {
            HttpUtils.PORT = port;
        }
        // The failed request still posts an event, carrying null stats.
        assertNull(statsEvent.serverStats);
        // The labels keep the stats stored by the earlier successful fetch, +1 values included.
        assertEquals(registered, text(activity, R.id.tv_community_users));
        assertEquals(messages, text(activity, R.id.tv_messages));
    }

    private static void serveConfiguration(String json) throws Exception {
        // The server's base URL comes from the quitnow.server.url system property.
        String server = System.getProperty("quitnow.server.url");
        // Posts the JSON to the server's test endpoint, to be served at
        // /configuration/app_configuration.json; the response body is closed to free the
        // connection.
        new OkHttpClient().newCall(new Request.Builder().url(server + "/_test/doc?path=/configuration/app_configuration.json")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().close();
    }

    /** Runs the configuration service the start-up launched, as the system would. */
    private static void runConfigurationService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The configuration service must be the first service the start-up started.
        assertEquals(GetSettingsFromInternetIntentService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(GetSettingsFromInternetIntentService.class, intent).create().handleIntent();
        // Idles the main looper, so work the service left there, such as showing the dialog, runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment cookiesDialog(Launcher launcher) {
        // Null when the dialog fragment was never added or has been removed.
        return (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("COOKIES_POLICY_DIALOG_FRAGMENT");
    }

    @Test
    public void remoteConfigurationTurnsTheCookiesPolicyDialogOnUntilAccepted() throws Exception {
        // Configuration with the cookies switch on, inside the xtras array.
        serveConfiguration("{\"xtras\":[{\"cookies_dialog_enabled\":true}]}");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        runConfigurationService();
        DialogFragment dialog = cookiesDialog(launcher);
        assertTrue(dialog.getDialog().isShowing());

        // Accepting must remove the dialog fragment and record that the dialog should no longer
        // show.
        dialog.getDialog().findViewById(R.id.bt_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cookiesDialog(launcher));
        assertFalse(PrefsManager.shouldShowCookiesPolicyDialog());

        // Accepted once, it stays away on the next start.
        Launcher next = Robolectric.buildActivity(Launcher.class).setup().get();
        // The switch is still on at the server, yet the stored acceptance keeps the dialog away.
        runConfigurationService();
        assertNull(cookiesDialog(next));
    }

    @Test
    public void noCookiesPolicyDialogWhenTheConfigurationTurnsItOffOrIsBroken() throws Exception {
        // Switch off at the server: no dialog.
        serveConfiguration("{\"xtras\":[{\"cookies_dialog_enabled\":false}]}");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        runConfigurationService();
        assertNull(cookiesDialog(launcher));

        // A configuration without the switch is dropped whole.
        serveConfiguration("{\"xtras\":[{}]}");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        runConfigurationService();
        assertNull(cookiesDialog(launcher));
        // The show flag stays false after both configurations.
        assertFalse(PrefsManager.shouldShowCookiesPolicyDialog());
    }
}
