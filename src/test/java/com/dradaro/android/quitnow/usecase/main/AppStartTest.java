/*
 * Boots the app the way the manifest declares it and checks the first screens it shows. On a fresh
 * install, the LAUNCHER activity hands off to the welcome wizard. With quit data already stored,
 * the launcher stays on its own screen and shows the numbers computed from that data. startWith
 * writes the data through Preferences and starts the launcher the same way the first test does,
 * and text reads a view's label. saveScreenshot draws an activity into a PNG under
 * target/screenshots.
 */
package com.dradaro.android.quitnow.usecase.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.Quitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * The start: the manifest's Application and LAUNCHER activity on a fresh install. Also writes
 * target/screenshots/start.png, which build/start.sh shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshInstallStartsTheLauncherWhichOpensTheWelcomeWizard() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Checks the Application class the manifest names, by its full class name.
        assertEquals("com.dradaro.quitnow.QuitNowApplication", application.getClass().getName());

        // The launcher is found through the package manager's launch intent, so the test follows
        // whatever activity the manifest marks as LAUNCHER rather than a fixed class.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ComponentName launcher = launch.getComponent();
        // setup() runs create, start, post-create, resume and visible, so anything the launcher
        // does on start has already happened before the next line.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        // With no quit data stored, the launcher starts another activity instead of showing stats;
        // the shadow only records that intent and does not launch it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.dradaro.android.quitnow.usecase.welcome.WelcomeActivity", next.getComponent().getClassName());

        // What the user sees is the wizard the launcher opened.
        saveScreenshot(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get(), "start.png");
    }

    @Test
    public void storedQuitDataShowsTheFourNumbersComputedFromIt() throws Exception {
        long hour = 60 * 60 * 1000L;
        // 20 a day, packs of 20 at 5: 3 days 10.5 hours give 68.75 cigarettes, 68 whole ones cost
        // 17, and 6 minutes each make 412.5 minutes.
        Activity activity = startWith("20", "20", "5", (3 * 24 + 10) * hour + 30 * 60 * 1000L);
        // The minute can tick over between storing the quit date and drawing the screen, so both
        // 10:30 and 10:31 pass.
        assertTrue(text(activity, R.id.tv_days_without_smoking).matches("3 days, 10:3[01]"));
        // The shown count is 68.75 rounded to 69, not the 68 whole cigarettes the money is worked
        // from.
        assertEquals("69", text(activity, R.id.tv_not_smoked_cigs));
        assertEquals("$17", text(activity, R.id.tv_saved_money));
        // 412.5 minutes is 6 h 52.5 min; the label drops the half minute and shows 06:52.
        assertEquals("06:52", text(activity, R.id.tv_saved_time));
        saveScreenshot(activity, "start-stats.png");

        // 10 a day, packs of 10 at 4.50, 40 days: 400 cigarettes, 180 saved, 40 hours regained.
        activity = startWith("10", "10", "4.50", 40 * 24 * hour);
        // At 40 days the label is the day count alone, without the hours part shown at 3 days.
        assertEquals("40", text(activity, R.id.tv_days_without_smoking));
        assertEquals("400", text(activity, R.id.tv_not_smoked_cigs));
        assertEquals("$180", text(activity, R.id.tv_saved_money));
        // 400 x 6 = 2400 minutes = 40 h, which the label splits into 1 day and 16:00.
        assertEquals("1 days, 16:00", text(activity, R.id.tv_saved_time));
    }

    @Test
    public void theLaunchersSettingsOpenTheLicences() throws Exception {
        // Quit an hour ago, so the launcher stays on its own screen and its settings entry can be
        // tapped.
        Activity launcher = startWith("20", "20", "5", 3600 * 1000L);
        launcher.findViewById(R.id.tvSettings).performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PreferencesActivityV2.class.getName(), settings.getComponent().getClassName());
        // The settings hub is built from the recorded intent, because the shadow did not start it.
        Activity hub = Robolectric.buildActivity(PreferencesActivityV2.class, settings).setup().get();

        hub.findViewById(R.id.preferencias_opensource_licenses).performClick();
        // The licences come up as an AppCompat AlertDialog; getLatestDialog returns the last
        // dialog shown in this test.
        AlertDialog licences = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        // The WebView is the first child of the dialog's custom panel.
        WebView page = (WebView) ((ViewGroup) licences.findViewById(R.id.custom)).getChildAt(0);
        // Robolectric does not render web pages, so the shadow's copy of the HTML passed to
        // loadDataWithBaseURL is checked as text.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The HTML is used as the failure message, so a failing run prints what the page held.
        assertTrue(html, html.contains("OkHttp") && html.contains("Apache"));
    }

    @Test
    public void theLastChatMessageShowsOnceOnEachReturnToTheMainScreen() throws Exception {
        // The last chat message is stored before any screen starts.
        PrefsManager.setLastChatMessage(new MessageV4(7, "Day three!", "ana", null, 0, false, false));
        startWith("20", "20", "5", 3600 * 1000L);
        // A second main screen is built directly, after startWith has already built the launcher.
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class).setup();
        // Pausing and resuming runs the screen's return path, which is where the stored message
        // must appear in the community rows.
        main.pause().resume();
        assertEquals("Day three!", text(main.get(), R.id.community_row_message_1));
        // Only one message is stored, so the second row stays hidden.
        assertEquals(View.GONE, main.get().findViewById(R.id.community_row_layout_2).getVisibility());
    }

    /** Stores the quit data as the wizard and the settings do, then starts the launcher. */
    private static Activity startWith(String perDay, String perPack, String price, long quitMillisAgo) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Preferences.setCigarettesPerDay(perDay);
        Preferences.setCigarettesPerPack(perPack);
        Preferences.setPackPrice(price);
        // The quit date is relative to now, so the elapsed time the screen sees is quitMillisAgo
        // plus the time the test itself takes.
        Preferences.setQuitDate(new Date(System.currentTimeMillis() - quitMillisAgo));
        // Clears Quitter's cache after the writes, so the launcher reads the values just stored.
        Quitter.clearCache();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // With quit data present, the launcher must not hand off to the wizard; a started activity
        // here would mean the stored data was not picked up.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void saveScreenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out still
        // gives a 1 x 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The project.dir system property roots the folder; without it, the working directory is
        // used.
        File dir = new File(System.getProperty("project.dir", "."), "target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
