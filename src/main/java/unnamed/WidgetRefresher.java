/*
 * Sends an app-widget update broadcast to each widget provider of this package that has widgets
 * placed, carrying those widget ids so the provider redraws them; update() does all the work.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

/**
 * Kind 1 asks every home-screen widget provider of this app to redraw its widgets.
 */
public final class WidgetRefresher {
    public final int kind;
    public final Context context;

    public WidgetRefresher(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public void update() {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Any kind other than 1, or a context with no widget manager, returns before any broadcast
        // is sent.
        if (kind != 1 || manager == null) {
            return;
        }
        for (AppWidgetProviderInfo provider : manager.getInstalledProviders()) {
            if (!provider.provider.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(provider.provider);
            // Providers with no placed widgets get nothing; setComponent makes the intent
            // explicit, so only that provider receives it.
            if (ids.length > 0) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider.provider);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(intent);
            }
        }
    }
}
