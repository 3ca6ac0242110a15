package com.dradaro.android.quitnow.usecase.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Asks every widget provider the app declares to redraw all its placed widgets.
 */
public class QuitNowWidgetUpdater {

    private final Context context;

    public QuitNowWidgetUpdater(Context context) {
        this.context = context;
    }

    public void update() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Intent query = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        query.setPackage(context.getPackageName());
        for (ResolveInfo provider : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            ComponentName widget = new ComponentName(provider.activityInfo.packageName, provider.activityInfo.name);
            // Same explicit broadcast as WidgetUpdater: the provider redraws every id it is given.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(widget);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetManager.getAppWidgetIds(widget));
            context.sendBroadcast(intent);
        }
    }
}
