package com.dradaro.android.quitnow.usecase.main.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.dialog.ShareDialogFragment;
import com.dradaro.android.quitnow.base.util.FileUtils;
import com.dradaro.android.quitnow.usecase.main.presenter.MainPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

/**
 * Sharing the stats: the image task has the image service draw share_stats_v2 into the image
 * cache, and the share dialog sends it with the stats text to the chosen app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShareStatsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Locale.setDefault(Locale.US);
        PrefsManager.setUsingCustomCurrency(false);
    }

    @Test
    public void sharingDrawsTheStatsImageAndSendsItWithTheStatsText() throws Exception {
        com.dradaro.android.quitnow.usecase.main.presenter.StatsPresenterTest.store("20", "20", "5", 36 * 3600 * 1000L);
        ComponentName receiver = new ComponentName("org.example.share", "org.example.share.Receive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, filter);

        new CreateShareImageTask("status_1").run();
        Intent draw = shadowOf(app).getNextStartedService();
        assertEquals(GenerateStatsImageIntentService.class.getName(), draw.getComponent().getClassName());
        GenerateStatsImageIntentService service = Robolectric.buildService(GenerateStatsImageIntentService.class, draw).create().get();
        // The service draws on its worker thread: the avatar is loaded there, blocking.
        Thread worker = new Thread(() -> service.onHandleIntent(draw));
        worker.start();
        worker.join(20000);
        File image = FileUtils.getBitmapFileFromCache(app, "status_1");
        assertTrue(image.length() > 0);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("dialogfragment_image_name", "status_1");
        args.putString("dialogfragment_type_of_content", "dialogfragment_share_stats");
        ShareDialogFragment dialog = new ShareDialogFragment();
        dialog.setArguments(args);
        dialog.setShareListener(new ShareStatsListener(activity));
        dialog.show(activity.getSupportFragmentManager(), "SHARE_CHOOSER_DIALOG_FRAGMENT");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) dialog.getDialog();
        assertEquals(1, chooser.getListView().getCount());
        shadowOf(chooser.getListView()).performItemClick(0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(receiver, sent.getComponent());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(new MainPresenter(app).getTextToShare(), text);
        assertTrue(text, text.contains("1 day smoke-free,\n30 cigarettes not smoked,\n$7.50 and 03:00 saved"));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("status_1.png"));
    }
}
