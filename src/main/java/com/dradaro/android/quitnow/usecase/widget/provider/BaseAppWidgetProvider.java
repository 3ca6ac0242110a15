/*
 * Forwards each widget update to UpdateWidgetsService and reports widget lifecycle events to
 * analytics. On update it collects every placed widget of the concrete subclass and starts the
 * service with their ids, then sends a gated "on desktop" event. Adding the first widget and
 * removing the last one each send one event. Subclasses supply only getAnalyticsId, which tags
 * every event.
 */
package com.dradaro.android.quitnow.usecase.widget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.util.AnalyticsHelper;
import com.dradaro.android.quitnow.usecase.widget.task.UpdateWidgetsService;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // getClass() resolves to the concrete subclass, so this finds every placed widget of that
        // size, not just the ids passed in.
        ComponentName thisWidget = new ComponentName(context, getClass());
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        // The service is started from the application context rather than the broadcast context.
        Intent intent = new Intent(context.getApplicationContext(), UpdateWidgetsService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        context.startService(intent);

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        sendAnalyticsIsOnDesktopEvent(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        sendAnalyticsAddedEvent(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        sendAnalyticsRemovedEvent(context);
    }

    /**
     * Returns the label that tells the sizes apart in every event sent here.
     */
    public abstract String getAnalyticsId();

    private void sendAnalyticsAddedEvent(Context context) {
        AnalyticsHelper.sendEvent(context, "Widget", getAnalyticsId(), "Widget added");
    }

    private void sendAnalyticsIsOnDesktopEvent(Context context) {
        // Sends the event only when PrefsManager allows it, then saves the send time for the next
        // check.
        if (PrefsManager.shouldSendWidgetAnalyticsEvent(getAnalyticsId())) {
            AnalyticsHelper.sendEvent(context, "Widget", getAnalyticsId(), "Widget is on desktop");
            PrefsManager.saveLastWidgetAnalyticsEventTime(getAnalyticsId());
        }
    }

    private void sendAnalyticsRemovedEvent(Context context) {
        AnalyticsHelper.sendEvent(context, "Widget", getAnalyticsId(), "Widget removed");
    }
}
