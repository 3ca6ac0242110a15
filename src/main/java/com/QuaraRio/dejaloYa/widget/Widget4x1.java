/*
 * Same flow as the 2x1 provider, applied to the 4x1 size. Analytics events are sent on add and
 * remove, and a presence event on update when PrefsManager reports one is due. Every placed 4x1 id
 * is handed to UpdateWidgetsService for redrawing.
 */
package com.QuaraRio.dejaloYa.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.services.UpdateWidgetsService;
import com.QuaraRio.dejaloYa.util.AnalyticsHelper;

public class Widget4x1 extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context){
		super.onEnabled(context);
		
		AnalyticsHelper.sendEvent(context, 
				"Widget", "Widget added", "Size 4x1");
	}
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		if(PrefsManager.shouldSendWidgetAnalyticsEvent(context)){
			AnalyticsHelper.sendEvent(context, 
					"Widget", "Widget is on desktop", "Size 4x1");
			// Saving the send time here is what makes the next shouldSendWidgetAnalyticsEvent
			// check return false until it is due again.
			PrefsManager.saveLastWidgetAnalyticsEventTime(context);
		}
		ComponentName thisWidget = new ComponentName(context, Widget4x1.class);

		// All 4x1 ids are sent, including any not in appWidgetIds, so the service redraws every
		// instance.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

		Intent updateIntent = new Intent(context.getApplicationContext(), UpdateWidgetsService.class);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

		context.startService(updateIntent);

		super.onUpdate(context, appWidgetManager, appWidgetIds); 
	}

	@Override
	public void onDisabled (Context context){
		
		AnalyticsHelper.sendEvent(context, 
				"Widget", "Widget removed", "Size 4x1");
	}

}
