/*
 * Checks that three help screens show their toolbar title and load their page under the base
 * address read from the quitnow.server.url system property, and that the code keeps its built-in
 * address when the property is unset. setUp saves the prior value of the property and swaps in a
 * fixed address; tearDown puts the prior value back, so a test that changes the property does not
 * leak it into later tests. The Dutch test uses that saved prior value as a live server: it posts
 * a page there, follows the settings row to the support screen, and fetches the URL its WebView
 * loaded.
 */
package com.dradaro.android.quitnow.usecase.preferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each help screen opens with its title and loads its page from the server set for this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelpScreensTest {

    /**
     * Base address the screens must put in front of each path; the first test only compares it as
     * text against the URLs the WebViews recorded.
     */
    private static final String SERVER = "http://127.0.0.1:9";
    /**
     * Value of quitnow.server.url before the test, or null when it was unset; tearDown restores it
     * and the Dutch test reads it as the real server address.
     */
    private String previous;

    @Before
    public void setUp() {
        // Preferences are initialised with the Robolectric application before any screen is built.
        PrefsManager.init(RuntimeEnvironment.getApplication());
        previous = System.getProperty("quitnow.server.url");
        System.setProperty("quitnow.server.url", SERVER);
    }

    @After
    public void tearDown() {
        // The property is cleared rather than set, because System.setProperty throws
        // NullPointerException for a null value.
        if (previous == null) System.clearProperty("quitnow.server.url");
        else System.setProperty("quitnow.server.url", previous);
    }

    private static void assertOpens(Class<? extends Activity> screen, int title, String path) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(activity.getString(title), ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.wv_help);
        assertEquals(SERVER + path, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void helpScreensOpenTheirPages() {
        assertOpens(BotActivity.class, R.string.bot_help_title, "/api-client/demo/embedded/YOUR_AGENT_ID");
        assertOpens(StichtingStopBewustActivity.class, R.string.ssb_free_phone_support, "/?hideheader=true");
        assertOpens(FAQActivity.class, R.string.preferences_faq, "/faq");
    }

    @Test
    @Config(qualifiers = "nl")
    public void underDutchTheSettingsPhoneSupportRowShowsThePagePostedForTheRoot() throws Exception {
        // Needs quitnow.server.url to have been set before the run, since previous would otherwise
        // be null and setProperty would throw; the screens now point at that real server instead
        // of SERVER.
        System.setProperty("quitnow.server.url", previous);
        String page = "<html><body>Bel gratis</body></html>";
        OkHttpClient http = new OkHttpClient();
        // Posts the page to the server's test endpoint under path "/", and closes the response
        // body so the connection is released.
        http.newCall(new Request.Builder().url(previous + "/_test/doc?type=text/html&path=/")
                .post(RequestBody.create(MediaType.parse("text/html"), page)).build()).execute().body().close();

        PreferencesActivityV2 settings = Robolectric.buildActivity(PreferencesActivityV2.class).setup().get();
        // The click must start an activity; its intent is replayed into a real
        // StichtingStopBewustActivity, so any extras the settings screen adds take effect.
        settings.findViewById(R.id.preferencias_ssb_campaign).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        Activity support = Robolectric.buildActivity(StichtingStopBewustActivity.class, opened).setup().get();
        String url = shadowOf((WebView) support.findViewById(R.id.wv_help)).getLastLoadedUrl();
        // Getting the posted HTML back from the loaded URL proves that the Dutch route resolves to
        // the server's root page, not merely that the URL text looks right.
        assertEquals(page, http.newCall(new Request.Builder().url(url).build()).execute().body().string());
    }

    @Test
    public void withoutAServerSettingThePageKeepsTheCodesAddress() {
        // With the property gone, the getter must fall back to the address written in the code; it
        // is called on a bare instance that has not run any lifecycle.
        System.clearProperty("quitnow.server.url");
        assertEquals("https://phone-support.example/?hideheader=true", new StichtingStopBewustActivity().getUrl());
    }
}
