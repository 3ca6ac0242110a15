/*
 * Exercises the widget theme screens for a free user: the 4x1 screen saves a free theme, asks
 * UpdateWidgetsService to redraw and returns RESULT_OK; the 2x1 screen turns a pro theme into a
 * purchase offer whose yes leads to PlayStoreStandIn's purchase screen, which cancels. The
 * single-widget screen keeps the stored colours and refuses pro entries in its spinner. freeUser
 * blocks pro features before each test and forgetTheStore resets the PlayStoreStandIn singleton
 * afterwards.
 */
package com.dradaro.android.quitnow.usecase.widget.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.Spinner;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.activities.popup.PopupYesNoActivity;
import com.QuaraRio.dejaloYa.activities.popup.WidgetInfoPopupActivity;
import com.QuaraRio.dejaloYa.bean.WidgetTheme;
import com.android.vending.billing.PlayStoreStandIn;
import com.android.vending.billing.PlayStoreStandInPurchaseActivity;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget4x1;
import com.dradaro.android.quitnow.usecase.widget.task.UpdateWidgetsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomizeWidgetsTest {

    /**
     * Application whose preferences the screens and WidgetPrefsManager read and write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freeUser() {
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        ProUtil.setProFeaturesBlocked(app);
    }

    @After
    public void forgetTheStore() {
        PlayStoreStandIn.get().reset();
    }

    /**
     * Passes the widget id in EXTRA_APPWIDGET_ID, as a widget configuration intent does, and runs
     * the full lifecycle.
     */
    private <T extends Activity> T configure(Class<T> screen, int widgetId) {
        Intent start = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(screen, start).setup().get();
    }

    private void pickTheme(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.gridView);
        // Uses the GridView's own click path with a newly built item view, giving the position as
        // both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void theFreeThemeIsSavedAndTheWidgetRedrawn() {
        // Registers a 4x1 widget with the AppWidgetManager shadow so that its id exists, then
        // clears started services so later lookups see only this test's starts.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget4x1.class, R.layout.widget_new_4x1);
        shadowOf(app).clearStartedServices();
        CustomizeWidget4x1Activity screen = configure(CustomizeWidget4x1Activity.class, id);
        WidgetTheme free = WidgetTheme.getAll4x1Themes().get(0);

        pickTheme(screen, 0);
        // The preview takes the theme's background colour as soon as the theme is picked, before
        // saving.
        assertEquals(free.getBackgroundColor(), ((ColorDrawable) screen.findViewById(R.id.preview).getBackground()).getColor());
        screen.findViewById(R.id.butSave).performClick();

        assertEquals(free.getBackgroundColor(), WidgetPrefsManager.getWidget4x1BackgroundColor(app));
        assertEquals(free.getDataColor(), WidgetPrefsManager.getWidget4x1DataColor(app));
        Intent update = shadowOf(app).getNextStartedService();
        // Skips one started service that has no component; the service after it must be the widget
        // update.
        if (update.getComponent() == null) update = shadowOf(app).getNextStartedService(); // the billing bind
        assertEquals(UpdateWidgetsService.class.getName(), update.getComponent().getClassName());
        // The update intent carries the configured widget id as the first element of its id array.
        assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(id, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // After saving, the screen opens the widget info popup.
        assertEquals(WidgetInfoPopupActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProThemeAsksAFreeUserToBuyAndSavesNothing() {
        CustomizeWidget2x1Activity screen = configure(CustomizeWidget2x1Activity.class, 3);
        // Position 2 must be a pro theme, since saving it asks a free user to buy.
        pickTheme(screen, 2);
        screen.findViewById(R.id.butSave).performClick();

        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PopupYesNoActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(app.getString(R.string.get_pro_widgets), ask.getStringExtra("message"));
        assertFalse(screen.isFinishing());
        // Nothing was saved, so the 2x1 background still reads Color.TRANSPARENT.
        assertEquals(Color.TRANSPARENT, WidgetPrefsManager.getWidget2x1BackgroundColor(app));

        // Yes leads to the store's purchase screen, which the stand-in cancels: the user stays free.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        // Delivers yes from the popup, then idles so the screen can start billing and launch the
        // purchase IntentSender.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        Intent storeScreen = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        assertEquals(PlayStoreStandInPurchaseActivity.class.getName(), storeScreen.getComponent().getClassName());
        Activity store = Robolectric.buildActivity(PlayStoreStandInPurchaseActivity.class, storeScreen).create().get();
        // The store's cancel result is passed back by hand under the screen's request code; the
        // user stays free and the colour is still unsaved.
        screen.onActivityResult(request.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertFalse(ProUtil.isPro(app, true));
        assertEquals(Color.TRANSPARENT, WidgetPrefsManager.getWidget2x1BackgroundColor(app));
    }

    @Test
    public void openingTheSingleWidgetsScreenKeepsTheStoredColours() {
        // A colour stored before the screen opens must survive its setup and first idle, so
        // opening may not write a default theme over it.
        WidgetPrefsManager.setTopBarBackground(app, 0xff123456);
        configure(CustomizeWidgetActivity.class, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff123456, WidgetPrefsManager.getTopBarBackground(app));
    }

    @Test
    public void theSingleWidgetsProThemesAreRefusedToAFreeUser() {
        CustomizeWidgetActivity screen = configure(CustomizeWidgetActivity.class, 5);
        Spinner themes = screen.findViewById(R.id.spinner);
        // Selecting entry 1, a pro theme, must be undone once its callbacks run: the spinner
        // returns to 0 and the preview keeps the stored top bar colour.
        themes.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, themes.getSelectedItemPosition());
        assertEquals(WidgetPrefsManager.getTopBarBackground(app), ((ColorDrawable) screen.findViewById(R.id.widgetTextViewDias).getBackground()).getColor());
        // The stored colour must differ from WIDGET_BLACK_TOPBAR_BACKGROUND.
        assertTrue(WidgetPrefsManager.getTopBarBackground(app) != WidgetPrefsManager.WIDGET_BLACK_TOPBAR_BACKGROUND);
    }
}
