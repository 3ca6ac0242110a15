/*
 * Shared base for the app's home-screen widget providers. It offers three helpers: analytics
 * reporting limited by a preference check, label text formatted for the widget's label view, and a
 * RemoteViews whose title opens the main screen when tapped.
 */
package com.dradaro.android.quitnow.usecase.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.RemoteViews;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.prettystrings.PrettyString;

import java.util.StringTokenizer;

public class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Reports only when PrefsManager allows it, then saves the send time so that check can hold
     * back the next reports.
     */
    protected void trackIfNeeded(String widgetName) {
        if (PrefsManager.shouldSendWidgetAnalyticsEvent(widgetName)) {
            new EventTracker().trackWidgetUpdated(widgetName);
            PrefsManager.saveLastWidgetAnalyticsEventTime(widgetName);
        }
    }

    /**
     * Removes ending colons, and if the label has exactly two space-separated words, puts them on
     * separate lines. For example, "Money saved" becomes "money\nsaved", while a three-word label
     * stays on one line.
     */
    protected void setLabel(Context context, RemoteViews views, @StringRes int text) {
        String label = context.getString(text);
        label = new PrettyString().removeEndingColons(label);
        StringTokenizer stringTokenizer = new StringTokenizer(label, " ");
        if (stringTokenizer.countTokens() == 2) {
            label = label.replaceAll(" ", "\n");
        }
        views.setTextViewText(R.id.tv_label, label.toLowerCase().trim());
    }

    @NonNull
    protected RemoteViews getViewSettingListener(Context context, int layout) {
        Intent intent = new Intent(context, MainActivityV2.class);
        // Request code 0 and an immutable intent, so every widget shares one PendingIntent opening
        // MainActivityV2. Only the title view responds to taps.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Returns views with only the click handler set, and callers fill in the rest.
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setOnClickPendingIntent(R.id.tv_title, pendingIntent);
        return views;
    }
}
