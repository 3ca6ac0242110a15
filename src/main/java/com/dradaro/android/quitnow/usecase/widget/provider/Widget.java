/*
 * Draws the widget_2_1 layout on every update, building the views for each widget id directly
 * instead of going through UpdateWidgetsService. For each id it shows the time since the last
 * cigarette, the count of cigarettes not smoked and the money saved. It colours the bars and text
 * from WidgetPrefsManager and makes a tap open MainActivityV2. Each id gets its own RemoteViews,
 * which is pushed with updateAppWidget.
 */
package com.dradaro.android.quitnow.usecase.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

import java.text.NumberFormat;

public class Widget extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
	        int appWidgetId = appWidgetIds[i];

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_2_1);
            
            // A negative elapsed time is clamped to zero before it is split, so the layout never
            // shows negative fields.
            long milisegonsSenseFumar = Quitter.getTimeSinceLastCig();
            if (milisegonsSenseFumar < 0) {
            	milisegonsSenseFumar = 0;
            }
            // The split runs on the clamped value, so a zero time gives a day index of zero and
            // takes the short format below.
            int[] strangeDateStructure = Utils.millisToTime(milisegonsSenseFumar);// 0 - day; 1 - hours; 2 - minuts; 3 - seconds
            String hores, minuts, segons, dies;
            
            // At exactly zero the time fields are fixed "00" strings. The day word is looked up
            // either way, although the short format does not use it.
            if (milisegonsSenseFumar != 0) {
            	hores = Utils.prettifyTime(strangeDateStructure[1]);
            	minuts = Utils.prettifyTime(strangeDateStructure[2]);
            	segons = Utils.prettifyTime(strangeDateStructure[3]);
            	dies = context.getResources().getQuantityString(R.plurals.day, strangeDateStructure[0]);
            } else {
            	hores = "00";
            	minuts = "00";
            	segons = "00";
            	dies = context.getResources().getQuantityString(R.plurals.day, strangeDateStructure[0]);
            }
            
            // Under one day only hh:mm:ss is shown. Otherwise the day count is formatted for the
            // locale and followed by the plural day word, for example 2 days gives "2", a space,
            // the plural word for 2, ", " and then the hours, minutes and seconds.
            if (strangeDateStructure[0] == 0) {
            	remoteViews.setTextViewText(R.id.widgetTextViewDias, hores.concat(":").concat(minuts).concat(":").concat(segons));
            } else {
            	remoteViews.setTextViewText(R.id.widgetTextViewDias, NumberFormat.getInstance().format(strangeDateStructure[0]).concat(" ").concat(dies).concat(", ").concat(hores).concat(":").concat(minuts).concat(":").concat(segons));
            }
            
            // The count is truncated to an int once for the plural choice and again for the
            // number, so the word and the digits always agree.
            String cigarros = context.getResources().getQuantityString(R.plurals.cigar, (int) Quitter.getNotSmokedCigs());
            remoteViews.setTextViewText(R.id.widgetTextViewCigarros, NumberFormat.getInstance().format((int) Quitter.getNotSmokedCigs()).concat(" ").concat(cigarros));
            
            remoteViews.setTextViewText(R.id.widgetTextViewDinero, CurrencyFormat.format(context, Quitter.getSavedMoney()));
            
            // The top bar and body get separate background and text colours. Both body text views
            // share one body text colour.
            remoteViews.setInt(R.id.widgetTextViewDias, "setBackgroundColor", WidgetPrefsManager.getTopBarBackground(context));
            remoteViews.setInt(R.id.container, "setBackgroundColor", WidgetPrefsManager.getBodyBackground(context));
            remoteViews.setTextColor(R.id.widgetTextViewDias, WidgetPrefsManager.getTopBarText(context));
            remoteViews.setTextColor(R.id.widgetTextViewCigarros, WidgetPrefsManager.getBodyText(context));
            remoteViews.setTextColor(R.id.widgetTextViewDinero, WidgetPrefsManager.getBodyText(context));

            // Create the click listener 
            Intent intent = new Intent();
            intent.setClass(context, MainActivityV2.class);
            // Request code 0 and an immutable intent, so every instance gets the same PendingIntent opening
            // MainActivityV2.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent);

            // Tell the widget manager
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
		// The base handler runs only after every widget has been pushed.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
