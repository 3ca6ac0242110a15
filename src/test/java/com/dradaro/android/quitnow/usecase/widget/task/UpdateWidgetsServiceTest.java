/*
 * Checks that placed home-screen widgets of four provider classes are filled from the stored quit
 * preferences and theme colours by the update service that placing them starts, and that a
 * broadcast to the services receiver leads to a later redraw. Setup stores 20 cigarettes a day, 20
 * a pack, a price of 5 and a quit date five days back. It also fixes the default locale to US so
 * that money and counts match literal strings, and the teardown restores that locale.
 * runStartedUpdate takes the queued service intent and runs its handler on the test thread, so the
 * views are updated once it returns.
 */
package com.dradaro.android.quitnow.usecase.widget.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.receivers.StartQuitNowServicesReceiver;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget2x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget3x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget4x1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateWidgetsServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the widget manager, used both to place widgets and to read back the views rendered
     * into them.
     */
    private ShadowAppWidgetManager widgets;
    private Locale locale;

    @Before
    public void storeQuitData() {
        locale = Locale.getDefault();
        // The previous default is kept in locale and put back in restoreLocale, so other tests in
        // the same JVM keep their own locale.
        Locale.setDefault(Locale.US);
        PrefsManager.init(app);
        Preferences.setCigarettesPerDay("20");
        Preferences.setCigarettesPerPack("20");
        Preferences.setPackPrice("5");
        quitDaysAgo(5);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private void quitDaysAgo(int days) {
        Preferences.setQuitDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
        // Called after every change of the quit date; the minute-alarm test needs its second
        // redraw to show figures from the new date.
        Quitter.clearCache();
    }

    /** Runs the update service the providers started, as the system would. */
    private void runStartedUpdate() {
        // This consumes the intent, so each queued start is handled once; a null means no start
        // was queued and fails with the given message.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no update was started", started);
        assertEquals(UpdateWidgetsService.class.getName(), started.getComponent().getClassName());
        // create() builds the service, but onHandleIntent is invoked directly rather than through
        // a worker thread, which makes the widget update synchronous.
        Robolectric.buildService(UpdateWidgetsService.class, started).create().get().onHandleIntent(started);
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private void assertNumbers(int widgetId, String days, String cigarettes, String money, String time) {
        assertEquals(days, text(widgetId, R.id.widget_days));
        assertEquals(cigarettes, text(widgetId, R.id.widget_cigarettes));
        assertEquals(money, text(widgetId, R.id.widget_money_saved));
        assertEquals(time, text(widgetId, R.id.widget_time_saved));
    }

    @Test
    public void eachPlacedWidgetShowsTheStoredQuitData() {
        int w2 = widgets.createWidget(Widget2x1.class, R.layout.widget_new_2x1);
        int w3 = widgets.createWidget(Widget3x1.class, R.layout.widget_new_3x1);
        int w4 = widgets.createWidget(Widget4x1.class, R.layout.widget_new_4x1);
        // This older single layout uses other view ids and writes units into its texts, so it is
        // checked separately below.
        int single = widgets.createWidget(Widget.class, R.layout.widget_2_1);
        runStartedUpdate();

        // 5 days at 20 a day: 100 not smoked, 100 * 5 / 20 = 25 saved, 100 * 6 min = 10 h.
        for (int id : new int[]{w2, w3, w4}) {
            assertNumbers(id, "5", "100", "$25", "10:00:00");
        }
        assertEquals("100 cigarettes", text(single, R.id.widgetTextViewCigarros));
        assertEquals("$25", text(single, R.id.widgetTextViewDinero));
        // The quit date is exactly five days before setup, so hours and minutes read 00:00. Only
        // the first 13 characters are compared and the rest of the text is not checked.
        assertEquals("5 days, 00:00", text(single, R.id.widgetTextViewDias).substring(0, 13));
    }

    @Test
    public void aChosenThemeColoursTheWidget() {
        int id = widgets.createWidget(Widget4x1.class, R.layout.widget_new_4x1);
        // The colours are stored after the widget is placed but before the update runs, and that
        // update is where they are read.
        WidgetPrefsManager.setWidget4x1BackgroundColor(app, 0xff000000);
        WidgetPrefsManager.setWidget4x1DataColor(app, 0xff424242);
        runStartedUpdate();

        View root = widgets.getViewFor(id);
        assertEquals(0xff000000, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(0xff424242, ((TextView) root.findViewById(R.id.widget_days)).getCurrentTextColor());
        assertEquals(0xff424242, ((TextView) root.findViewById(R.id.widget_money_saved)).getCurrentTextColor());
    }

    @Test
    public void theMinuteAlarmRedrawsThePlacedWidgets() throws Exception {
        int id = widgets.createWidget(Widget3x1.class, R.layout.widget_new_3x1);
        int single = widgets.createWidget(Widget.class, R.layout.widget_2_1);
        runStartedUpdate();
        // The quit date moves to ten days back after the first redraw, so only a second update can
        // produce 10 days, 200 cigarettes, $50 and 200 × 6 min = 20 h.
        quitDaysAgo(10);

        app.sendBroadcast(new Intent(app, StartQuitNowServicesReceiver.class));
        // Polls up to 250 times, idling the main looper and sleeping 20 ms (about 5 s), until a
        // service start is queued. peek leaves the intent in place for runStartedUpdate.
        for (int i = 0; i < 250 && shadowOf(app).peekNextStartedService() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        runStartedUpdate();

        assertNumbers(id, "10", "200", "$50", "20:00:00");
        assertEquals("200 cigarettes", text(single, R.id.widgetTextViewCigarros));
    }
}
