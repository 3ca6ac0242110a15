/*
 * Builds the home-screen widget's contents from stored preferences: time since the last cigarette,
 * cigarettes not smoked and money saved. Each start calls buildUpdate, which first refreshes the
 * fields through LoadPrefs, then fills a RemoteViews with the texts, colours from
 * WidgetPrefsManager and a tap action that opens MainActivityV2. onStart pushes the result to
 * every placed instance of the Widget provider.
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
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class WidgetService extends Service {

	private int[] date;

	private int diaDF;
	private int mesDF;
	private int anoDF;
	private int horaDF;
	private int minutoDF;
	
	private int cigarrosAlDia;
	private int cigarrosPorPaquete;
	
	private double precioPaquete;
	private String moneySavedStr;
	
	//preferencias
	private String divisaPreference;	
	private String posicionDivisa;	
	private boolean bool_custom_currency;
	private String custom_currency;
	private String divisa;

	@Override
	public void onStart(Intent intent, int id) {

		RemoteViews updateViews = buildUpdate(this);

		ComponentName thiswidget = new ComponentName(this, Widget.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		manager.updateAppWidget(thiswidget, updateViews);
	}

	public RemoteViews buildUpdate(Context context) {

		LoadPrefs(); 

		RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.widget_2_1);

		Calendar calDF = Calendar.getInstance();
		// The month goes straight into Calendar.set, so the stored month must be zero-based as
		// Calendar expects.
		calDF.set(anoDF, mesDF, diaDF, horaDF, minutoDF);

		Date pasado = new Date((anoDF - 1900), mesDF, diaDF, horaDF,minutoDF, 0);

		// Milliseconds from the last cigarette to now; Utils.millisToTime splits them into days at
		// index 0, then hours and minutes at 1 and 2.
		long bigTimeAtras = System.currentTimeMillis() - calDF.getTime().getTime();

		date = Utils.millisToTime(bigTimeAtras);

		String stringDate; //Horas : minutos

		stringDate = Utils.prettifyTime(date[1]);
		String auxiliar = Utils.prettifyTime(date[2]);
		stringDate = stringDate.concat(":");
		stringDate = stringDate.concat(auxiliar);

		String msgDias = getResources().getQuantityString(R.plurals.day, date[0]);

		// Under one day only the hours:minutes text shows; otherwise the day count, grouped per
		// the default locale, its plural word and the time are joined with a comma.
		if (date[0] == 0) {
			updateViews.setTextViewText(R.id.widgetTextViewDias, stringDate);
		} else {
			int value = date[0];
			String string = NumberFormat.getInstance().format(value); //formateamos a 1.000 en vez de 1000
			updateViews.setTextViewText(R.id.widgetTextViewDias, string.concat(" ").concat(msgDias).concat(", ").concat(stringDate));
		}

		// 86400000 is milliseconds per day. Example: 36 hours elapsed gives 1.5 days; at 20 a day
		// that is 30.0, truncated to 30 cigarettes.
		double timeInDays = ((double) bigTimeAtras) / 86400000;
		double rawCigarretes = ((double) cigarrosAlDia) * timeInDays;
		int cigarretesNoFumados = (int) rawCigarretes;

		updateViews.setTextViewText(R.id.widgetTextViewCigarros, NumberFormat
				.getInstance().format(cigarretesNoFumados));
		
		// Cigarettes not smoked times the price per cigarette: 30 cigarettes at 5.0 for a pack of
		// 20 gives 7.5, rounded to two decimals before formatting.
		moneySavedStr = Utils.prettifyDecimalTwo(Utils.round(cigarretesNoFumados * precioPaquete / cigarrosPorPaquete, 2));

		// Position "1" puts the currency before the amount and "2" after it; any other value
		// leaves the money text as the layout had it.
		if(posicionDivisa.equals("1")){
			updateViews.setTextViewText(R.id.widgetTextViewDinero, divisa.concat(moneySavedStr));
		} else if(posicionDivisa.equals("2")){
			updateViews.setTextViewText(R.id.widgetTextViewDinero, moneySavedStr.concat(divisa));
		}
		
		updateViews.setInt(R.id.widgetTextViewDias, "setBackgroundColor", WidgetPrefsManager.getTopBarBackground(context));
		updateViews.setInt(R.id.container, "setBackgroundColor", WidgetPrefsManager.getBodyBackground(context));
		updateViews.setTextColor(R.id.widgetTextViewDias, WidgetPrefsManager.getTopBarText(context));
		updateViews.setTextColor(R.id.widgetTextViewCigarros, WidgetPrefsManager.getBodyText(context));
		updateViews.setTextColor(R.id.widgetTextViewDinero, WidgetPrefsManager.getBodyText(context));

		//Llamada a la actividad principal al pulsar el widget
		Intent defineIntent = new Intent();
		defineIntent.setClass(WidgetService.this, MainActivityV2.class);
		// The pending intent is declared immutable because the platform requires every pending
		// intent to state its mutability.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,defineIntent, PendingIntent.FLAG_IMMUTABLE);
		
		updateViews.setOnClickPendingIntent(R.id.widgetLayout,pendingIntent);

		return updateViews;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void LoadPrefs(){		
		
		divisaPreference = PrefsManager.getCurrency(); 
		cigarrosAlDia = PrefsManager.getCigDays();
		cigarrosPorPaquete = PrefsManager.getCigsByPack();
		precioPaquete  = PrefsManager.getPackPrice();
		posicionDivisa = PrefsManager.getCurrencyPosition();
		bool_custom_currency = PrefsManager.isUsingCustomCurrency();
		custom_currency = PrefsManager.getCurrency();
		
		// The array is read as day, month, year, hour and minute, in that index order.
		int[] myIntArray = PrefsManager.getLastSmokedCig();
		
		diaDF  = myIntArray[0];
		mesDF  = myIntArray[1];
		anoDF  = myIntArray[2];
		horaDF = myIntArray[3];
		minutoDF = myIntArray[4];
		
		// The custom currency text is used only when the custom flag is on and the text is
		// non-empty; otherwise the currency preference is used.
		if(bool_custom_currency && !custom_currency.equals(null)&& !custom_currency.equals("")){
			divisa = custom_currency;
		} else {
			divisa = divisaPreference;
		}
		

	}
}
