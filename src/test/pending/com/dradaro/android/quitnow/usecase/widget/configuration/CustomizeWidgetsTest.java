package com.dradaro.android.quitnow.usecase.widget.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.Spinner;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.activities.popup.PopupYesNoActivity;
import com.QuaraRio.dejaloYa.activities.popup.WidgetInfoPopupActivity;
import com.QuaraRio.dejaloYa.bean.WidgetTheme;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget4x1;
import com.dradaro.android.quitnow.usecase.widget.task.UpdateWidgetsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomizeWidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T configure(Class<T> screen, int widgetId) {
        Intent start = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(screen, start).setup().get();
    }

    private void pickTheme(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void theFreeThemeIsSavedAndTheWidgetRedrawn() {
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget4x1.class, R.layout.widget_new_4x1);
        shadowOf(app).clearStartedServices();
        CustomizeWidget4x1Activity screen = configure(CustomizeWidget4x1Activity.class, id);
        WidgetTheme free = WidgetTheme.getAll4x1Themes().get(0);

        pickTheme(screen, 0);
        assertEquals(free.getBackgroundColor(), ((ColorDrawable) screen.findViewById(R.id.preview).getBackground()).getColor());
        screen.findViewById(R.id.butSave).performClick();

        assertEquals(free.getBackgroundColor(), WidgetPrefsManager.getWidget4x1BackgroundColor(app));
        assertEquals(free.getDataColor(), WidgetPrefsManager.getWidget4x1DataColor(app));
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateWidgetsService.class.getName(), update.getComponent().getClassName());
        assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(id, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(WidgetInfoPopupActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProThemeAsksAFreeUserToBuyAndSavesNothing() {
        CustomizeWidget2x1Activity screen = configure(CustomizeWidget2x1Activity.class, 3);
        pickTheme(screen, 2);
        screen.findViewById(R.id.butSave).performClick();

        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PopupYesNoActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(app.getString(R.string.get_pro_widgets), ask.getStringExtra("message"));
        assertFalse(screen.isFinishing());
        assertEquals(android.R.color.transparent, WidgetPrefsManager.getWidget2x1BackgroundColor(app));

        // Yes leads to the purchase, which the store stand-in answers unpaid.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        assertFalse(ProUtil.isPro(app));
        assertEquals(android.R.color.transparent, WidgetPrefsManager.getWidget2x1BackgroundColor(app));
    }

    @Test
    public void theSingleWidgetsProThemesAreRefusedToAFreeUser() {
        CustomizeWidgetActivity screen = configure(CustomizeWidgetActivity.class, 5);
        Spinner themes = screen.findViewById(R.id.spinner);
        themes.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(0, themes.getSelectedItemPosition());
        assertEquals(WidgetPrefsManager.getTopBarBackground(app), ((ColorDrawable) screen.findViewById(R.id.widgetTextViewDias).getBackground()).getColor());
        assertTrue(WidgetPrefsManager.getTopBarBackground(app) != WidgetPrefsManager.WIDGET_BLACK_TOPBAR_BACKGROUND);
    }
}
