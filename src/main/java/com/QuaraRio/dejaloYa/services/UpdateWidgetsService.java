/*
 * Refreshes every placed home-screen widget of the three sizes (4x1, 3x1, 2x1) with the user's
 * smoke-free figures each time the service is started, then stops itself. onStartCommand stores
 * the application context and the widget manager in fields. The three private update methods must
 * run after that, because they read those fields. Each looks up the ids of its widget size and
 * builds one RemoteViews per id, showing days since the last cigarette, cigarettes not smoked,
 * money saved with a currency icon, and time saved, all read from Quitter. It adds colors from
 * WidgetPrefsManager and a tap action that opens MainActivityV2. getCurrency supplies a short
 * currency label for the icon fallback and caches it in a field for the life of the service
 * instance.
 */
package com.QuaraRio.dejaloYa.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.QuaraRio.dejaloYa.widget.Widget2x1;
import com.QuaraRio.dejaloYa.widget.Widget3x1;
import com.QuaraRio.dejaloYa.widget.Widget4x1;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

import java.text.NumberFormat;

/**
 * A started service that is never bound: all its work runs synchronously inside onStartCommand,
 * which also asks it to stop.
 */
public class UpdateWidgetsService extends Service {

	/**
	 * Assigned in onStartCommand; the update methods and getCurrency read it, so none of them may
	 * run before that call.
	 */
	private Context context;
	/**
	 * Used only to push the finished views; the id lookups in the update methods fetch their own
	 * manager instance.
	 */
	private AppWidgetManager appWidgetManager;
	/**
	 * Filled lazily by getCurrency on first need and kept while this service instance lives, so a
	 * changed currency preference is only picked up by a new instance.
	 */
	private String currency = null;

	/**
	 * Android creates the service through this public no-argument constructor.
	 */
	public UpdateWidgetsService() {
		super();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so clients can only start this service.
		return null;
	}


	/**
	 * Both fields are set before the three updates because every update reads the context. The
	 * updates run in the order 4x1, 3x1, 2x1, and stopSelf is reached only after all three have
	 * pushed their views. The start mode returned is whatever the base Service gives for these
	 * arguments.
	 */
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
  	  	// Set the context
  	  	context = getApplicationContext();
  	  	// Get the system widget manager
	  	appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
  	  	update4x1Widget();
  	  	update3x1Widget();
  	  	update2x1Widget();
  	  	
  	  // When the work is done we stop the service
  	  	stopSelf();

  	  return super.onStartCommand(intent, flags, startId);
    }
	
	/**
	 * Updates every 4x1 widget
	 */
	private void update4x1Widget() {
				
		// Getting the widget IDs from the AppWidgetManager of the system
		ComponentName componentName = new ComponentName(context, Widget4x1.class);	
		// This is an empty array when no widget of this size is placed, in which case the loop
		// does nothing.
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
				
		// Nothing below depends on widgetid, so every widget of this size receives an identical
		// view; the id only selects the target of the update.
		for (int widgetid : appWidgetIds) {				
			// Create the remote views object with the actual values
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_new_4x1);
			
			// A negative elapsed time is clamped to zero before it is split up.
			long milisegonsSenseFumar = Quitter.getTimeSinceLastCig(context);
			if (milisegonsSenseFumar<0) {
				milisegonsSenseFumar = 0;
			}
			
			// Days since last cigarette
			int[] strangeDateStructure = Utils.millisToTime(milisegonsSenseFumar);
			// Days stay 0 when the elapsed time is zero, which includes the clamped negative case;
			// otherwise the first element of the split-up time is used.
			int daysWord = 0;
			if (milisegonsSenseFumar != 0L) {
				daysWord = strangeDateStructure[0];
			}
			
			// Money
			String money = CurrencyFormat.format(context, Quitter.getSavedMoney(context));
			
				// Money symbol
				if (money.contains("$")) {
					// The formatted amount is tested for "$", then "€", then "£", so the first
					// sign found picks the icon.
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_dolar);
				} else if (money.contains("€")) {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_euro);
				} else if (money.contains("£")) {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_pounds);
				} else {
					// Only this fallback branch writes widget_currency_text, with the label from
					// getCurrency cut to at most three characters; the branches above leave that
					// text as the layout defines it.
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_no_currency);
					remoteViews.setTextViewText(R.id.widget_currency_text, getCurrency(context));
				}
			// The day count is written as plain digits with String.valueOf, without the locale
			// grouping used for the cigarette count.
			remoteViews.setTextViewText(R.id.widget_days, String.valueOf(daysWord));

			// Cigarettes
			remoteViews.setTextViewText(R.id.widget_cigarettes, NumberFormat.getInstance().format((int)Quitter.getNotSmokedCigs(context)));
			// Money
			remoteViews.setTextViewText(R.id.widget_money_saved, CurrencyFormat.format(context, Quitter.getSavedMoney(context)));
			
			// Saved time
			int[] strangeWidgetTimeStructure = Utils.millisToTime((long)Quitter.getSavedTime(context));

	        // millisToTime's result is read here as days at index 0, hours at 1 and minutes at 2;
	        // hours and minutes go through prettifyTime, while days are later formatted with the
	        // locale NumberFormat.
	        final String hoursNumberFormatted = Utils.prettifyTime(strangeWidgetTimeStructure[1]);
	        final String minutesNumberFormatted = Utils.prettifyTime(strangeWidgetTimeStructure[2]);
	        final String timeText;

	        // The plural form is chosen by the saved-day count, and only its first character is
	        // kept as a one-letter unit suffix; this needs the plural string to be non-empty.
	        final String daysQuantity = context.getResources().getQuantityString(R.plurals.day, strangeWidgetTimeStructure[0]);
	        // Leaving just the initial
	        String daysInitial;
	        daysInitial = daysQuantity.substring(0, 1);
			
	        // With no whole days the day part is left out, and seconds always show as ":00". For
	        // example, 2 days, 4 hours and 9 minutes give "2", the day initial, ", ", the
	        // formatted hours, ":", the formatted minutes and ":00".
	        if (strangeWidgetTimeStructure[0] == 0) {
	            timeText = hoursNumberFormatted.concat(":").concat(minutesNumberFormatted).concat(":00");
	        } else {
	            timeText = NumberFormat.getInstance().format(strangeWidgetTimeStructure[0]).concat(daysInitial).concat(", ").concat(hoursNumberFormatted).concat(":").concat(minutesNumberFormatted).concat(":00");
	        }
			remoteViews.setTextViewText(R.id.widget_time_saved, timeText);
			
			// Read the widget colors from the preferences
			int backColor = WidgetPrefsManager.getWidget4x1BackgroundColor(context);
			// Colors are read per widget size, so each size can be themed on its own; the
			// background goes on the root layout and the data color on every icon and text below.
			int dataColor = WidgetPrefsManager.getWidget4x1DataColor(context);
			// setInt invokes the named method on the view by reflection when the widget is drawn,
			// so the name must be a method of that view class, as setBackgroundColor is on any
			// View and setColorFilter on ImageView.
			remoteViews.setInt(R.id.widgetLayout, "setBackgroundColor", backColor);
			// Days number
			remoteViews.setTextColor(R.id.widget_days, dataColor);
			// Time saved icon
			remoteViews.setInt(R.id.widget_ic_time_saved, "setColorFilter", dataColor);
			// Cigarettes icon
			remoteViews.setInt(R.id.widget_ic_cigarettes, "setColorFilter", dataColor);
			// Currency icon
			remoteViews.setInt(R.id.widget_currency_symbol, "setColorFilter", dataColor);
			// The currency text is tinted even when a symbol icon was chosen and that text was not
			// set here.
			remoteViews.setTextColor(R.id.widget_currency_text, dataColor);
			// Text days
			remoteViews.setTextColor(R.id.widget_text_days, dataColor);
			// Time saved
			remoteViews.setTextColor(R.id.widget_time_saved, dataColor);
			// Cigarettes not smoked number
			remoteViews.setTextColor(R.id.widget_cigarettes, dataColor);
			// Money saved
			remoteViews.setTextColor(R.id.widget_money_saved, dataColor);									

			
			// When user clicks on widget, go to MainActivityV2
			Intent i = new Intent(context, MainActivityV2.class);
			// Request code 0 and an equal explicit intent are used for every widget of every size,
			// so all of them share one PendingIntent opening MainActivityV2.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i , 0);
			// A tap anywhere on the root layout fires that PendingIntent.
			remoteViews.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent);

			
			// Update the widget
			appWidgetManager.updateAppWidget(widgetid, remoteViews);
			
		}		
	}
	
	/**
	 * Updates every 3x1 widget
	 */
	private void update3x1Widget() {
		
		// Getting the widget IDs from the AppWidgetManager of the system
		ComponentName componentName = new ComponentName(context, Widget3x1.class);	
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
		
		// Same steps as the 4x1 loop; only the layout resource and the 3x1 color preferences
		// differ.
		for (int widgetid : appWidgetIds) {				
			// Create the remote views object with the actual values
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_new_3x1);
			
			// A negative elapsed time is clamped to zero here as well, so days show 0 in that
			// case.
			long milisegonsSenseFumar = Quitter.getTimeSinceLastCig(context);
			if (milisegonsSenseFumar<0) {
				milisegonsSenseFumar = 0;
			}
			
			// Days since last cigarette
			int[] strangeDateStructure = Utils.millisToTime(milisegonsSenseFumar);
			int daysWord = 0;
			if (milisegonsSenseFumar != 0L) {
				daysWord = strangeDateStructure[0];
			}
			
			// Money
			String money = CurrencyFormat.format(context, Quitter.getSavedMoney(context));
			
				// Money symbol
				if (money.contains("$")) {
					// The same sign order decides the icon: "$" first, then "€", then "£".
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_dolar);
				} else if (money.contains("€")) {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_euro);
				} else if (money.contains("£")) {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_pounds);
				} else {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_no_currency);
					// Only when no known sign is found is the short currency label written.
					remoteViews.setTextViewText(R.id.widget_currency_text, getCurrency(context));
				}
			remoteViews.setTextViewText(R.id.widget_days, String.valueOf(daysWord));

			// Cigarettes
			remoteViews.setTextViewText(R.id.widget_cigarettes, NumberFormat.getInstance().format((int)Quitter.getNotSmokedCigs(context)));
			// Money
			remoteViews.setTextViewText(R.id.widget_money_saved, CurrencyFormat.format(context, Quitter.getSavedMoney(context)));
			
			// Saved time
			int[] strangeWidgetTimeStructure = Utils.millisToTime((long)Quitter.getSavedTime(context));

	        final String hoursNumberFormatted = Utils.prettifyTime(strangeWidgetTimeStructure[1]);
	        final String minutesNumberFormatted = Utils.prettifyTime(strangeWidgetTimeStructure[2]);
	        final String timeText;

	        // The first character of the chosen plural form becomes the day suffix.
	        final String daysQuantity = context.getResources().getQuantityString(R.plurals.day, strangeWidgetTimeStructure[0]);
	        // Leaving just the initial
	        String daysInitial;
	        daysInitial = daysQuantity.substring(0, 1);
			
	        if (strangeWidgetTimeStructure[0] == 0) {
	            timeText = hoursNumberFormatted.concat(":").concat(minutesNumberFormatted).concat(":00");
	        } else {
	            timeText = NumberFormat.getInstance().format(strangeWidgetTimeStructure[0]).concat(daysInitial).concat(", ").concat(hoursNumberFormatted).concat(":").concat(minutesNumberFormatted).concat(":00");
	        }
			remoteViews.setTextViewText(R.id.widget_time_saved, timeText);
			
			// Read the widget colors from the preferences
			int backColor = WidgetPrefsManager.getWidget3x1BackgroundColor(context);
			// These colors come from the 3x1 preferences, separate from the other sizes.
			int dataColor = WidgetPrefsManager.getWidget3x1DataColor(context);
			remoteViews.setInt(R.id.widgetLayout, "setBackgroundColor", backColor);
			// Days number
			remoteViews.setTextColor(R.id.widget_days, dataColor);
			// Time saved icon
			remoteViews.setInt(R.id.widget_ic_time_saved, "setColorFilter", dataColor);
			// Cigarettes icon
			remoteViews.setInt(R.id.widget_ic_cigarettes, "setColorFilter", dataColor);
			// Currency icon
			remoteViews.setInt(R.id.widget_currency_symbol, "setColorFilter", dataColor);
			remoteViews.setTextColor(R.id.widget_currency_text, dataColor);
			// Text days
			remoteViews.setTextColor(R.id.widget_text_days, dataColor);
			// Time saved
			remoteViews.setTextColor(R.id.widget_time_saved, dataColor);
			// Cigarettes not smoked number
			remoteViews.setTextColor(R.id.widget_cigarettes, dataColor);
			// Money saved
			remoteViews.setTextColor(R.id.widget_money_saved, dataColor);									

			
			// When user clicks on widget, go to MainActivityV2
			Intent i = new Intent(context, MainActivityV2.class);
			// This is the same shared PendingIntent as the other widget sizes.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i , 0);
			remoteViews.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent);

			
			// Update the widget
			appWidgetManager.updateAppWidget(widgetid, remoteViews);
			
		}	
	}
	
	/**
	 * Updates every 2x1 widget
	 */
	private void update2x1Widget() {
		
		// Getting the widget IDs from the AppWidgetManager of the system
		ComponentName componentName = new ComponentName(context, Widget2x1.class);	
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
		
		// Same steps as the 4x1 loop; only the layout resource and the 2x1 color preferences
		// differ.
		for (int widgetid : appWidgetIds) {				
			// Create the remote views object with the actual values
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_new_2x1);
			
			// A negative elapsed time is clamped to zero before the day count is taken.
			long milisegonsSenseFumar = Quitter.getTimeSinceLastCig(context);
			if (milisegonsSenseFumar<0) {
				milisegonsSenseFumar = 0;
			}
			
			// Days since last cigarette
			int[] strangeDateStructure = Utils.millisToTime(milisegonsSenseFumar);
			int daysWord = 0;
			if (milisegonsSenseFumar != 0L) {
				daysWord = strangeDateStructure[0];
			}
			
			// Money
			String money = CurrencyFormat.format(context, Quitter.getSavedMoney(context));
			
				// Money symbol
				if (money.contains("$")) {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_dolar);
				} else if (money.contains("€")) {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_euro);
				} else if (money.contains("£")) {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_pounds);
				} else {
					remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_no_currency);
					// The fallback label comes from the cached value in getCurrency, so it is read
					// from preferences at most once per service run.
					remoteViews.setTextViewText(R.id.widget_currency_text, getCurrency(context));
				}
			
			// Written after the currency branch, but the order has no effect because each call
			// targets a different view.
			remoteViews.setTextViewText(R.id.widget_days, String.valueOf(daysWord));

			// Cigarettes
			remoteViews.setTextViewText(R.id.widget_cigarettes, NumberFormat.getInstance().format((int)Quitter.getNotSmokedCigs(context)));
			// Money
			remoteViews.setTextViewText(R.id.widget_money_saved, CurrencyFormat.format(context, Quitter.getSavedMoney(context)));
			
			// Saved time
			int[] strangeWidgetTimeStructure = Utils.millisToTime((long)Quitter.getSavedTime(context));

	        final String hoursNumberFormatted = Utils.prettifyTime(strangeWidgetTimeStructure[1]);
	        final String minutesNumberFormatted = Utils.prettifyTime(strangeWidgetTimeStructure[2]);
	        final String timeText;

	        final String daysQuantity = context.getResources().getQuantityString(R.plurals.day, strangeWidgetTimeStructure[0]);
	        // Leaving just the initial
	        String daysInitial;
	        daysInitial = daysQuantity.substring(0, 1);
			
	        // Zero whole days drop the day prefix, leaving only hours, minutes and ":00".
	        if (strangeWidgetTimeStructure[0] == 0) {
	            timeText = hoursNumberFormatted.concat(":").concat(minutesNumberFormatted).concat(":00");
	        } else {
	            timeText = NumberFormat.getInstance().format(strangeWidgetTimeStructure[0]).concat(daysInitial).concat(", ").concat(hoursNumberFormatted).concat(":").concat(minutesNumberFormatted).concat(":00");
	        }
			remoteViews.setTextViewText(R.id.widget_time_saved, timeText);
			
			// Read the widget colors from the preferences
			int backColor = WidgetPrefsManager.getWidget2x1BackgroundColor(context);
			// These colors come from the 2x1 preferences, separate from the other sizes.
			int dataColor = WidgetPrefsManager.getWidget2x1DataColor(context);
			remoteViews.setInt(R.id.widgetLayout, "setBackgroundColor", backColor);
			// Days number
			remoteViews.setTextColor(R.id.widget_days, dataColor);
			// Time saved icon
			remoteViews.setInt(R.id.widget_ic_time_saved, "setColorFilter", dataColor);
			// Cigarettes icon
			remoteViews.setInt(R.id.widget_ic_cigarettes, "setColorFilter", dataColor);
			// Currency icon
			remoteViews.setInt(R.id.widget_currency_symbol, "setColorFilter", dataColor);
			remoteViews.setTextColor(R.id.widget_currency_text, dataColor);
			// Text days
			remoteViews.setTextColor(R.id.widget_text_days, dataColor);
			// Time saved
			remoteViews.setTextColor(R.id.widget_time_saved, dataColor);
			// Cigarettes not smoked number
			remoteViews.setTextColor(R.id.widget_cigarettes, dataColor);
			// Money saved
			remoteViews.setTextColor(R.id.widget_money_saved, dataColor);									

			
			// When user clicks on widget, go to MainActivityV2
			Intent i = new Intent(context, MainActivityV2.class);
			// Every 2x1 widget gets the same tap action as the larger sizes.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i , 0);
			remoteViews.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent);

			
			// Update the widget
			appWidgetManager.updateAppWidget(widgetid, remoteViews);
			
		}	
	}
	
	/**
	 * Returns the configured currency, cut to at most 3 characters
	 */
	private String getCurrency(Context ctx) {
		// The first call reads the preference and stores it; later calls return the stored label
		// without reading again.
		if (currency==null) {
			String value = PrefsManager.getCurrency(ctx);
			// Values of up to three characters are kept whole; longer ones keep their first three,
			// so "Pesos" becomes "Pes".
			if (value.length()<=3) {
				currency = value;
			} else {
				currency = value.substring(0,3);
			}
		}
		// The same label is returned for every widget and size during this service instance.
		return currency;
	}
	
}
