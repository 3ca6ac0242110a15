/*
 * Follows a share from the main screen through its background steps, driving each one by hand. A
 * receiver activity that takes image sends is registered, so the chooser lists exactly one app.
 * The tap on the stats row starts an image task off the main thread; the test polls for the
 * service it starts and runs that service on a thread of its own. Picking the chooser's entry
 * sends the ACTION_SEND intent, which is checked for the stats text, the image's content URI and
 * the recorded analytics hit.
 */
package com.dradaro.android.quitnow.usecase.main.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.util.FileProviderRoots;
import com.dradaro.android.quitnow.base.util.FileUtils;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/**
 * Sharing from the main screen: a tap on the stats has the image service draw share_stats_v2 into
 * the image cache, and the share dialog sends it with the stats text to the chosen app and records
 * the share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareStatsTest {

    /**
     * The application for the current test; JUnit builds a new instance, and so reads this field
     * afresh, for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the folders of the first test that used it; each test has its own. */
    @Before
    public void forgetOtherTestsFolders() throws Exception {
        FileProviderRoots.forget();
    }

    @Test
    public void tappingTheStatsSharesTheirImageAndText() throws Exception {
        // 36 h at 20 a day: 30 cigarettes, 30 / 20 x 5 = $7.50, and 30 x 6 = 180 min shown as
        // 03:00, with one whole day smoke-free.
        StatsTickerTest.store("20", "20", "5", 36 * 3600 * 1000L);
        ComponentName receiver = new ComponentName("org.example.share", "org.example.share.Receive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, filter);
        MainActivityV2 activity = Robolectric.buildActivity(MainActivityV2.class).setup().get();

        activity.findViewById(R.id.statsRow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The image task runs off the main thread and starts the image service.
        Intent draw = null;
        // Polls up to 250 times, sleeping 20 ms only when nothing was started, so for about 5 s;
        // any other started service is skipped.
        for (int i = 0; i < 250 && draw == null; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started == null) Thread.sleep(20);
            else if (GenerateStatsImageIntentService.class.getName().equals(started.getComponent().getClassName())) draw = started;
        }
        assertNotNull(draw);
        // Only create() runs; onHandleIntent is then called directly on a separate thread, not on
        // the service's own worker.
        GenerateStatsImageIntentService service = Robolectric.buildService(GenerateStatsImageIntentService.class, draw).create().get();
        final Intent intent = draw;
        // The service draws on its worker thread: the avatar is loaded there, blocking.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        // Waits up to 20 s; if the worker is still running, the dialog lookup below finds nothing.
        worker.join(20000);

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SHARE_CHOOSER_DIALOG_FRAGMENT");
        // The dialog's arguments carry the name of the cached image.
        String imageName = dialog.getArguments().getString("dialogfragment_image_name");
        // The drawn image must be a non-empty file in the image cache.
        assertTrue(FileUtils.getBitmapFileFromCache(app, imageName).length() > 0);
        AlertDialog chooser = (AlertDialog) dialog.getDialog();
        assertEquals(1, chooser.getListView().getCount());
        // Picking the only entry sends the share.
        shadowOf(chooser.getListView()).performItemClick(0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(receiver, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1 day smoke-free,\n30 cigarettes not smoked,\n$7.50 and 03:00 saved"));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI ending in its cache name, not as a file path.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(imageName + ".png"));
        // The label shown for the picked app, which the analytics hit must carry.
        String picked = chooser.getListView().getItemAtPosition(0).toString();
        boolean tracked = false;
        for (Map<String, String> hit : GoogleAnalytics.getInstance(app).getSentHits()) {
            // The |= keeps tracked true once any hit has category Share, action Stats and the
            // picked label.
            tracked |= "Share".equals(hit.get("category")) && "Stats".equals(hit.get("action")) && picked.equals(hit.get("label"));
        }
        assertTrue(tracked);
    }
}
