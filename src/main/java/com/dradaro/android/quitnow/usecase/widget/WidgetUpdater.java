package com.dradaro.android.quitnow.usecase.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Asks each widget provider of the app to redraw. A new provider needs its own update method
 * called from updateWidgets.
 */
public class WidgetUpdater {

    private final Context context;

    public WidgetUpdater(Context context) {
        this.context = context;
    }

    public void updateWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.context);
        updateStatsWidget(appWidgetManager);
        updateDaysQuitWidget(appWidgetManager);
        updateCigsAvoidedWidget(appWidgetManager);
        updateMoneySavedWidget(appWidgetManager);
    }

    private void updateStatsWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, StatsWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        // An explicit intent reaches only this provider, and carrying all its ids makes onUpdate
        // redraw every placed instance. When none are placed the array is empty and
        // AppWidgetProvider skips onUpdate.
        Intent intent = new Intent(this.context, StatsWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }

    private void updateCigsAvoidedWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, CigsAvoidedWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(this.context, CigsAvoidedWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }

    private void updateDaysQuitWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, DaysQuitWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(this.context, DaysQuitWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }

    private void updateMoneySavedWidget(AppWidgetManager appWidgetManager) {
        ComponentName thisWidget = new ComponentName(this.context, MoneySavedWidgetProvider.class);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Intent intent = new Intent(this.context, MoneySavedWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        this.context.sendBroadcast(intent);
    }
}
