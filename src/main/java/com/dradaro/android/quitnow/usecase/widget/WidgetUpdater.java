/*
 * Refreshes every placed instance of the app's four widget types. For each provider class it looks
 * up that provider's current widget ids and sends an explicit ACTION_APPWIDGET_UPDATE broadcast to
 * it, which prompts the provider to redraw those instances. The four broadcasts do not depend on
 * each other, so their order does not affect the result.
 */
package com.dradaro.android.quitnow.usecase.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dradaro.android.quitnow.usecase.widget.provider.Widget;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget2x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget3x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget4x1;

public class WidgetUpdater {

    /**
     * Used both to get the AppWidgetManager and to send each broadcast.
     */
    private final Context context;

    public WidgetUpdater(Context context) {
        this.context = context;
    }

    /**
     * Fetches the manager once and passes it to every per-widget update.
     */
    public void updateWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.context);
        updateStatsWidget(appWidgetManager);
        updateDaysQuitWidget(appWidgetManager);
        updateCigsAvoidedWidget(appWidgetManager);
        updateMoneySavedWidget(appWidgetManager);
    }

    /**
     * The intent names the Widget class, so only that provider receives this update, together with
     * the ids of its own instances taken from getAppWidgetIds.
     */
    private void updateStatsWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, Widget.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(this.context, Widget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }

    /**
     * Same pattern as the stats widget, aimed at Widget3x1.
     */
    private void updateCigsAvoidedWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, Widget3x1.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(this.context, Widget3x1.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }

    /**
     * Same pattern, aimed at Widget2x1.
     */
    private void updateDaysQuitWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, Widget2x1.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(this.context, Widget2x1.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }

    /**
     * Same pattern, aimed at Widget4x1.
     */
    private void updateMoneySavedWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, Widget4x1.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(this.context, Widget4x1.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }
}
