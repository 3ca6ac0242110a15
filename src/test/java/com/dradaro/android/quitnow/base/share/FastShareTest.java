/*
 * Builds a bare activity holding three buttons with the share ids and runs FastShare.init against
 * it. Apps are made to look installed by registering activities that accept ACTION_SEND for
 * images, and buttons for apps not found are hidden. A tap starts the app's send activity with the
 * image as a content URI named after the image given to init. The share text either goes in the
 * intent or is copied to the clipboard with a toast.
 */
package com.dradaro.android.quitnow.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.base.util.FileProviderRoots;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * The one-tap share buttons of the achievement and health screens: only installed apps keep
 * their button, and a tap sends the cached image (and the text, or the text to the clipboard).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FastShareTest {

    private Application app;
    private Activity activity;
    /** Answers each share-text method with its own name. */
    private final ShareTextProvider texts = (ShareTextProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {ShareTextProvider.class}, (proxy, method, args) -> method.getName());

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        app = RuntimeEnvironment.getApplication();
        PrefsManager.init(app);
        EventTracker.init(app);
        InstalledAppsProvider.init(app);
        // Nulling the static list keeps apps found in an earlier test out of this one. Each test
        // installs its app before calling FastShare.init.
        InstalledAppsProvider.allTextAndImagesApps = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout buttons = new LinearLayout(activity);
        for (int id : new int[] {R.id.but_share_facebook, R.id.but_share_instagram, R.id.but_share_twitter}) {
            Button button = new Button(activity);
            button.setId(id);
            buttons.addView(button);
        }
        activity.setContentView(buttons);
    }

    private void install(String packageName) throws Exception {
        // The activity name is the package plus .Share, and the sent intent's component is
        // expected to be exactly this.
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        // An activity with this filter is what makes the package count as an installed share app
        // here.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, new IntentFilter(Intent.ACTION_SEND, "image/*"));
    }

    @Test
    public void onlyInstalledAppsKeepTheirButtonAndTwitterGetsTheImageAndText() throws Exception {
        install("com.twitter.android");
        new FastShare().init(activity, "improvement_3", texts, FastShare.Companion.getHEALTH_IMPROVEMENT());

        // Only the twitter package is installed, so the other two buttons are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.but_share_facebook).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.but_share_instagram).getVisibility());
        activity.findViewById(R.id.but_share_twitter).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.twitter.android", "com.twitter.android.Share"), sent.getComponent());
        assertEquals("shareOnTwitter", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream URI is the provider authority, then /images/, then the image name given to
        // init plus .png.
        assertEquals(Uri.parse("content://com.QuaraRio.dejaloYa.provider/images/improvement_3.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        boolean tracked = false;
        // Any hit with category Share, action Health (from the HEALTH_IMPROVEMENT type) and label
        // Twitter passes.
        for (Map<String, String> hit : GoogleAnalytics.getInstance(app).getSentHits()) {
            tracked |= "Share".equals(hit.get("category")) && "Health".equals(hit.get("action")) && "Twitter".equals(hit.get("label"));
        }
        assertTrue(tracked);
    }

    @Test
    public void instagramGetsTheImageAndTheTextGoesToTheClipboard() throws Exception {
        install("com.instagram.android");
        new FastShare().init(activity, "achievement_days_7", texts, FastShare.Companion.getACHIEVEMENT());
        activity.findViewById(R.id.but_share_instagram).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getComponent().getPackageName());
        assertEquals(Uri.parse("content://com.QuaraRio.dejaloYa.provider/images/achievement_days_7.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // For this app the text is not in the intent; it goes to the clipboard, and a toast tells
        // the user to paste it.
        assertEquals("shareOnInstagram", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.paste_text_to_instagram), ShadowToast.getTextOfLatestToast());
    }
}
