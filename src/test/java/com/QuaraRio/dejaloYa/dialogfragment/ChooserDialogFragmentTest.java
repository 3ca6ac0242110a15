/*
 * Tests sharing through ChooserDialogFragment and the app order built by CustomAppChooser. install
 * registers an activity in the shadow package manager with a label and a SEND filter for the given
 * MIME types. share shows the chooser with text, image path and content-type arguments, clicks the
 * row for one package, and returns the intent the host activity recorded. The assertions cover the
 * text each app receives, the file-provider URI for the image, Google Analytics hits and Answers
 * events, the clipboard and toast for Instagram, and the order and bans of the app list. setUp
 * must run first so the tracker and the installed-apps lookup are ready and hold no lists from an
 * earlier test.
 */
package com.QuaraRio.dejaloYa.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.App;
import com.QuaraRio.dejaloYa.util.CustomAppChooser;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.dradaro.android.quitnow.base.share.InstalledAppsProvider;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Sharing to the apps installed on the phone through the app's file provider, with the tracker
 * and the installed-apps lookup initialised as the Application does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChooserDialogFragmentTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        app = RuntimeEnvironment.getApplication();
        PrefsManager.init(app);
        EventTracker.init(app);
        InstalledAppsProvider.init(app);
        // Nulls both cached app lists so each test's installs are found.
        InstalledAppsProvider.allTextApps = null;
        InstalledAppsProvider.allTextAndImagesApps = null;
    }

    private void install(String packageName, String label, String... types) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        // The label is set on the returned ActivityInfo and written back with addOrUpdateActivity;
        // it is the label that analytics and Answers record, such as "Chat".
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        for (String type : types) filter.addDataType(type);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Opens the chooser for the stats and picks the app of the given package; returns what it started. */
    private Intent share(String text, String imagePath, String packageName) {
        // A bare FragmentActivity hosts the fragment and records what it starts.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChooserDialogFragment chooser = new ChooserDialogFragment();
        Bundle args = new Bundle();
        args.putString("dialogfragment_text", text);
        args.putString("dialogfragment_uri", imagePath);
        // The hit checked later has action "Stats" for this content type.
        args.putString("dialogfragment_type_of_content", "dialogfragment_share_stats");
        chooser.setArguments(args);
        chooser.show(activity.getSupportFragmentManager(), "tag");
        // Runs the fragment transaction so the dialog and its list exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = chooser.getDialog().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((App) list.getAdapter().getItem(i)).packageName.equals(packageName)) {
                // Clicks with the view the adapter builds for the row, using i as both position
                // and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Picking an app dismisses the chooser.
        assertFalse(chooser.isAdded());
        return shadowOf(activity).getNextStartedActivity();
    }

    private String statsImage() throws Exception {
        File image = new File(new File(app.getCacheDir(), "images"), "stats.png");
        image.getParentFile().mkdirs();
        // An empty file is enough: only the path has to exist.
        new FileOutputStream(image).close();
        return image.getPath();
    }

    @Test
    public void sharingStatsSendsTheTextAndImageToThePickedAppAndTracksIt() throws Exception {
        install("com.example.chat", "Chat", "image/*", "text/*");
        // Answers events build up across tests, so the count is taken before sharing and must grow
        // by exactly one.
        int shares = shareEvents("Chat");

        Intent sent = share("10 days smoke-free", statsImage(), "com.example.chat");

        assertEquals(new ComponentName("com.example.chat", "com.example.chat.ShareActivity"), sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("#DejaloYa 10 days smoke-free app-download.example/download", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://com.QuaraRio.dejaloYa.provider/images/stats.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        boolean tracked = false;
        // The check passes if any sent hit has category Share, action Stats and label Chat.
        for (Map<String, String> hit : GoogleAnalytics.getInstance(app).getSentHits()) {
            tracked |= "Share".equals(hit.get("category")) && "Stats".equals(hit.get("action")) && "Chat".equals(hit.get("label"));
        }
        assertTrue(tracked);
        assertEquals(shares + 1, shareEvents("Chat"));
    }

    /**
     * Counts logged events whose "method" attribute equals the app label.
     */
    private static int shareEvents(String app) {
        int count = 0;
        for (AnswersEvent<?> event : Answers.getInstance().getLoggedEvents()) {
            if (app.equals(event.getAttributes().get("method"))) count++;
        }
        return count;
    }

    @Test
    public void eachAppGetsItsOwnShapeOfTheText() throws Exception {
        install("com.twitter.android", "Twitter", "image/*", "text/*");
        install("com.facebook.katana", "Facebook", "image/*", "text/*");
        install("com.instagram.android", "Instagram", "image/*");

        assertEquals("#DejaloYa Short via @DejaloYa app-download.example/download",
                share("Short", statsImage(), "com.twitter.android").getStringExtra(Intent.EXTRA_TEXT));
        // The download link is left out when the tweet would pass 140 characters
        String longText = new String(new char[100]).replace('\0', 'x');
        // With the link, the text would be 10 + 100 + 14 + 30 = 154 characters, which is over 140,
        // so the link is dropped and 124 characters remain. "Short" above makes 10 + 5 + 14 + 30 =
        // 59 characters and keeps the link.
        assertEquals("#DejaloYa " + longText + " via @DejaloYa",
                share(longText, statsImage(), "com.twitter.android").getStringExtra(Intent.EXTRA_TEXT));
        // Facebook takes only the image
        Intent facebook = share("Short", statsImage(), "com.facebook.katana");
        assertNull(facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(facebook.hasExtra(Intent.EXTRA_STREAM));
        // Instagram gets the hashtags, and the text also goes to the clipboard to paste
        String instagram = "#DejaloYa Short via @dejaloya #smokefree #quitsmoking app-download.example/download";
        // Instagram's text differs from Twitter's: a lower-case handle, two extra hashtags and the
        // link.
        assertEquals(instagram, share("Short", statsImage(), "com.instagram.android").getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the same text that was sent.
        assertEquals(instagram, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.paste_text_to_instagram), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChooserPutsThisAppFirstThenTheSocialAppsAndDropsBannedOnes() throws Exception {
        install("com.example.chat", "Chat", "text/*");
        install("com.dropbox.android", "Dropbox", "text/*");
        install("com.twitter.android", "Twitter", "text/*");
        install("com.facebook.katana", "Facebook", "text/*");
        // Asks for text-only targets with the default bans applied.
        CustomAppChooser chooser = new CustomAppChooser();
        chooser.setAppType(CustomAppChooser.TYPE_SEND_ONLY_TEXT);
        chooser.setApplyDefaultBans(true);

        List<String> packages = new ArrayList<>();
        for (App each : chooser.getApps(app)) packages.add(each.packageName);

        // The app's own package comes first, then Facebook, then Twitter, whatever order they were
        // installed in; Dropbox is dropped, and Chat appears later in the list.
        assertEquals(Arrays.asList("com.QuaraRio.dejaloYa", "com.facebook.katana", "com.twitter.android"), packages.subList(0, 3));
        assertTrue(packages.contains("com.example.chat"));
        assertFalse(packages.contains("com.dropbox.android"));
    }
}
