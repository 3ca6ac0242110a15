package com.dradaro.android.quitnow.usecase.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Asks every widget provider of this app that has widgets placed to redraw them.
 */
public class QuitNowWidgetUpdater {

    private final Context context;

    public QuitNowWidgetUpdater(Context context) {
        this.context = context;
    }

    public void update() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) return;
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (!provider.getPackageName().equals(context.getPackageName())) continue;
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids.length == 0) continue;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }
}
