/*
 * Checks the share image of a health improvement and the share flow built on it. Opening the
 * detail screen starts GenerateHealthImageIntentService from a background thread; drawRequest()
 * waits for that start, and the tests build the service and call onHandleIntent directly so the
 * image file exists when checked. One test draws with native graphics and inspects the inflated
 * texts; the other registers a share receiver and follows the chooser to the sent intent.
 * FileProvider folders are reset before each test.
 */
package com.dradaro.android.quitnow.usecase.health.task;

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
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.util.FileProviderRoots;
import com.dradaro.android.quitnow.base.util.FileUtils;
import com.dradaro.android.quitnow.usecase.health.HealthImprovementDetailActivity;
import com.dradaro.android.quitnow.usecase.health.HealthScreensTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HealthShareTest {

    /**
     * The same application Robolectric installs for the test, used for resources, the package
     * manager and started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the folders of the first test that used it; each test has its own. */
    @Before
    public void forgetOtherTestsFolders() throws Exception {
        FileProviderRoots.forget();
    }

    /** The image service's start, which the screen asks for on a background thread. */
    private Intent drawRequest() throws InterruptedException {
        Intent draw = null;
        // Polls up to 250 times 20 ms, five seconds, since the start happens off the test thread.
        for (int i = 0; i < 250 && draw == null; i++) {
            draw = shadowOf(app).getNextStartedService();
            if (draw == null) Thread.sleep(20);
        }
        assertNotNull(draw);
        return draw;
    }

    /**
     * Native graphics for this test gives real text layout, so line counts and heights mean
     * something; the class default is legacy.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPendingImprovementIsDrawnWithItsPercentageAndWholeTextAtTheCardsSize() throws Exception {
        // 26 hours of a week: 93,600 s of 604,800 s, 15 %.
        HealthScreensTest.quitHoursAgo(26);
        // Position 6 is the one-week improvement.
        Intent intent = new Intent(app, HealthImprovementDetailActivity.class).putExtra("position", 6);
        ActivityController<HealthImprovementDetailActivity> controller =
                Robolectric.buildActivity(HealthImprovementDetailActivity.class, intent).setup();
        Intent draw = drawRequest();
        GenerateHealthImageIntentService service =
                Robolectric.buildService(GenerateHealthImageIntentService.class, draw).create().get();
        // Keeps the texts the service inflates, to look at them once drawn.
        List<TextView> texts = new ArrayList<>();
        // The factory creates every TextView the service inflates and keeps it in inflation order,
        // so index 0 is the percentage and index 1 the description; other views return null and
        // are inflated as usual.
        LayoutInflater.from(service).setFactory((name, context, attrs) -> {
            if (!name.equals("TextView")) return null;
            texts.add(new TextView(context, attrs));
            return texts.get(texts.size() - 1);
        });
        // Runs the drawing synchronously on the test thread.
        service.onHandleIntent(draw);

        // The cache file name is the one the service writes for this improvement.
        BufferedImage png = ImageIO.read(FileUtils.getBitmapFileFromCache(app, "health_improvement_4"));
        // The image is a square 480 dp on a side, converted to pixels with the display density.
        int side = Math.round(480 * app.getResources().getDisplayMetrics().density);
        assertEquals(side + "x" + side, png.getWidth() + "x" + png.getHeight());
        assertEquals("15", texts.get(0).getText().toString());
        TextView description = texts.get(1);
        assertEquals(app.getString(R.string.health_dependence_nicotine), description.getText().toString());
        // Every line is inside the text's view, and the view inside the card.
        assertTrue(description.getLayout().getLineCount() > 1);
        assertTrue(description.getLayout().getHeight() <= description.getHeight());
        assertTrue(description.getBottom() <= side);
        controller.pause();
    }

    @Test
    public void sharingAReachedImprovementSendsItsImageAndTextToTheChosenApp() throws Exception {
        HealthScreensTest.quitHoursAgo(26);
        // A receiver added to the package manager that accepts ACTION_SEND of images, so the
        // chooser lists exactly one app.
        ComponentName receiver = new ComponentName("org.example.share", "org.example.share.Receive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, filter);

        // Position 0 is the 20-minute improvement, reached at 26 hours.
        Intent intent = new Intent(app, HealthImprovementDetailActivity.class).putExtra("position", 0);
        ActivityController<HealthImprovementDetailActivity> controller =
                Robolectric.buildActivity(HealthImprovementDetailActivity.class, intent).setup();
        HealthImprovementDetailActivity activity = controller.get();

        // Opening the screen has the share image drawn by the image service.
        Intent draw = drawRequest();
        // The image must be drawn before sharing, since the share sends that file.
        Robolectric.buildService(GenerateHealthImageIntentService.class, draw).create().get().onHandleIntent(draw);
        File image = FileUtils.getBitmapFileFromCache(app, "health_improvement_9");
        assertTrue(image.length() > 0);

        activity.findViewById(R.id.but_share_default).performClick();
        // Runs the click's posted work so the chooser dialog fragment is added.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HEALTH_CHOOSER_DIALOG_FRAGMENT");
        AlertDialog dialog = (AlertDialog) chooser.getDialog();
        assertEquals(1, dialog.getListView().getCount());
        // Picking the only entry sends the share to that receiver.
        shadowOf(dialog.getListView()).performItemClick(0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(receiver, sent.getComponent());
        // The share text is the format string filled with the improvement's own title.
        assertEquals(app.getString(R.string.health_share_text, app.getString(R.string.health_heartrate_bloodpressure)),
                sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes as a content URI, not a file path, with the drawn PNG's name at its end.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("health_improvement_9.png"));
        controller.pause();
    }
}
