package com.dradaro.android.quitnow.usecase.achievements.task;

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

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.base.util.FileProviderRoots;
import com.dradaro.android.quitnow.base.util.FileUtils;
import com.dradaro.android.quitnow.usecase.achievements.AchievementDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class AchievementShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the folders of the first test that used it; each test has its own. */
    @Before
    public void forgetOtherTestsFolders() throws Exception {
        // FileProvider's static cache of roots would otherwise point at an earlier test's app
        // folder, and the share Uri would be built against the wrong directory.
        FileProviderRoots.forget();
    }

    @Test
    public void sharingAnUnlockedAchievementSendsItsImageAndTextToTheChosenApp() throws Exception {
        PrefsManager.init(app);
        EventTracker.init(app);
        ProUtil.setProFeaturesBlocked(app);
        Preferences.setCigarettesPerDay("20");
        // Four days ago, so the three-day achievement is passed; the long literal matters for
        // longer spans, since int milliseconds overflow past about 24.8 days (2^31 ms).
        Preferences.setQuitDate(new Date(System.currentTimeMillis() - 4 * 86400 * 1000L));
        Quitter.clearCache();
        ComponentName receiver = new ComponentName("org.example.share", "org.example.share.Receive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, filter);

        Intent intent = new Intent(app, AchievementDetailActivity.class).putExtra(AchievementDetailActivity.KEY_ID, "days3");
        ActivityController<AchievementDetailActivity> controller = Robolectric.buildActivity(AchievementDetailActivity.class, intent).setup();
        AchievementDetailActivity activity = controller.get();

        // Opening the screen has the share card drawn by the image service.
        Intent draw = shadowOf(app).getNextStartedService();
        assertNotNull(draw);
        assertEquals("Three days", draw.getStringExtra("intent_extra_title"));
        // The queued intent is handled directly, so the bitmap is written before the file check.
        Robolectric.buildService(GenerateAchievementImageIntentService.class, draw).create().get().onHandleIntent(draw);
        assertTrue(FileUtils.getBitmapFileFromCache(app, "achievement_days3").length() > 0);

        activity.findViewById(R.id.but_share_default).performClick();
        // Idling the main looper commits the fragment transaction, so the chooser fragment and its
        // dialog exist when looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ACHIEVEMENT_CHOOSER_DIALOG_FRAGMENT");
        AlertDialog dialog = (AlertDialog) chooser.getDialog();
        shadowOf(dialog.getListView()).performItemClick(0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(receiver, sent.getComponent());
        // The text is the achievement_unlocked string, then the title, " - " and the detail.
        assertEquals(app.getString(R.string.achievement_unlocked) + " Three days - 3 days without smoking.", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri comes from the cached file named after the achievement id.
        assertTrue(stream.getPath().endsWith("achievement_days3.png"));

        // A turned screen rebuilds the chooser, on which the host sets no text listener again.
        activity.findViewById(R.id.but_share_default).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation rebuilds the activity and restores the dialog fragment from the fragment
        // manager, so the lookup below finds the restored chooser on the new activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        chooser = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("ACHIEVEMENT_CHOOSER_DIALOG_FRAGMENT");
        shadowOf(((AlertDialog) chooser.getDialog()).getListView()).performItemClick(0);
        sent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(app.getString(R.string.achievement_unlocked) + " Three days - 3 days without smoking.", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Pausing the last controller ends the test with the screen no longer in the foreground.
        controller.pause();
    }
}
