/*
 * Runs on the IntentService worker thread and redraws every placed 2x1, 3x1 and 4x1 widget with
 * the current quit statistics. onHandleIntent first computes the shared display values into
 * fields: cigarettes not smoked, money saved, day count, time saved and the click PendingIntent.
 * It then calls updateAllWidgets, which reads those fields. For each size, setLayoutAndColors
 * loads that size's layout and colours before its widgets are drawn. Each widget gets a fresh
 * RemoteViews that is filled, coloured and pushed. Any exception is only logged to Crashlytics, so
 * widgets already pushed keep their new views and the rest keep their old ones.
 */
package com.dradaro.android.quitnow.usecase.widget.task;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.WidgetPrefsManager;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget2x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget3x1;
import com.dradaro.android.quitnow.usecase.widget.provider.Widget4x1;

import java.text.NumberFormat;

public class UpdateWidgetsService extends IntentService {
    /**
     * These symbols are searched for in the formatted money text to choose the currency icon.
     */
    public static final String SYMBOL_DOLLAR = "$";
    public static final String SYMBOL_EURO = "€";
    public static final String SYMBOL_POUND = "£";
    private AppWidgetManager appWidgetManager;
    private Context context;
    private RemoteViews remoteViews;
    private int layout;
    private int backgroundColor;
    private int dataColor;
    /**
     * Holds the trimmed currency code, filled on first use by getCurrency and reused after that.
     */
    private String currency;

    // Values to send
    private long milisegonsSenseFumar;
    /**
     * Day, hour, minute and second parts of the time since the last cigarette, in that index
     * order.
     */
    private int[] strangeDateStructure;
    /**
     * Day count as a number, despite the name. It is what fillData writes into widget_days.
     */
    private int daysWord;
    private String timeSaved;
    private String notSmokedCigs;
    private String moneySaved;
    /**
     * Built once per intent and shared by every widget, so any tap opens MainActivityV2.
     */
    private PendingIntent pendingIntent;

    public UpdateWidgetsService() {
        // The name passed to IntentService labels its worker thread.
        super("UpdateWidgetsService");
        currency = null;
        remoteViews = null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            context = getApplicationContext();
            appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

            // Prepare Not Smoked Cigs.
            notSmokedCigs = NumberFormat.getInstance().format((int) Quitter.getNotSmokedCigs());

            // Prepare saved money.
            moneySaved = CurrencyFormat.format(context, Quitter.getSavedMoney());

            // Prepare Days without smoking
            milisegonsSenseFumar = Quitter.getTimeSinceLastCig();
            // Unlike Widget, this split happens before the clamp. daysWord still ends up 0 for any
            // zero or negative time, because the clamp makes such values 0.
            strangeDateStructure = Utils.millisToTime(milisegonsSenseFumar);
            if (milisegonsSenseFumar < 0) milisegonsSenseFumar = 0;
            if (milisegonsSenseFumar != 0) {
                daysWord = strangeDateStructure[0];
            } else {
                daysWord = 0;
            }

            // Prepare time saved.
            int[] strangeTimeSaved = Utils.millisToTime((long) Quitter.getSavedTime());
            String hores = Utils.prettifyTime(strangeTimeSaved[1]);
            String minuts = Utils.prettifyTime(strangeTimeSaved[2]);
            // Only the first character of the localized plural day word is kept, as a one-letter
            // day suffix.
            String dies = context.getResources().getQuantityString(R.plurals.day, strangeTimeSaved[0]).substring(0, 1);

            if (strangeTimeSaved[0] == 0) {
                timeSaved = hores.concat(":").concat(minuts).concat(":00");
            } else {
                timeSaved = NumberFormat.getInstance().format(strangeTimeSaved[0]).concat(dies).concat(", ").concat(hores).concat(":").concat(minuts).concat(":00");
            }

            // Prepare elements to interact with the view.
            Intent i = new Intent(context, MainActivityV2.class);
            // Request code 0 with an immutable flag gives the same PendingIntent that Widget uses
            // for its tap.
            pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);

            // Update the widgets
            updateAllWidgets();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void updateAllWidgets() {
        updateWidget(Widget2x1.class);
        updateWidget(Widget3x1.class);
        updateWidget(Widget4x1.class);
    }

    private void updateWidget(Class widget) {
        ComponentName thisWidget = new ComponentName(context, widget);
        int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);

        // Called once per size before the loop, because the loop reads the layout, backgroundColor
        // and dataColor fields it sets.
        setLayoutAndColors(widget);

        for (int widgetId : allWidgetIds) {
            // A new RemoteViews per widget keeps the actions recorded for one widget from piling
            // onto the next.
            remoteViews = new RemoteViews(context.getPackageName(), layout);

            // The currency icon is set before applyColors, so the colour filter applies to the
            // chosen image.
            setIconSymbol();
            fillData();
            applyColors();

            // Add a click listener
            remoteViews.setOnClickPendingIntent(R.id.widgetLayout, pendingIntent);

            // Update the widget
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    private void fillData() {
        remoteViews.setTextViewText(R.id.widget_days, String.valueOf(daysWord));
        remoteViews.setTextViewText(R.id.widget_cigarettes, notSmokedCigs);
        remoteViews.setTextViewText(R.id.widget_money_saved, moneySaved);
        remoteViews.setTextViewText(R.id.widget_time_saved, timeSaved);
    }

    private void applyColors() {
        remoteViews.setInt(R.id.widgetLayout, "setBackgroundColor", backgroundColor);
        remoteViews.setTextColor(R.id.widget_days, dataColor);
        remoteViews.setInt(R.id.widget_ic_time_saved, "setColorFilter", dataColor);
        remoteViews.setInt(R.id.widget_ic_cigarettes, "setColorFilter", dataColor);
        remoteViews.setInt(R.id.widget_currency_symbol, "setColorFilter", dataColor);
        remoteViews.setTextColor(R.id.widget_currency_text, dataColor);
        remoteViews.setTextColor(R.id.widget_text_days, dataColor);
        remoteViews.setTextColor(R.id.widget_time_saved, dataColor);
        remoteViews.setTextColor(R.id.widget_cigarettes, dataColor);
        remoteViews.setTextColor(R.id.widget_money_saved, dataColor);
    }

    /**
     * Dollar is checked first, then euro, then pound, so text containing several symbols gets the
     * first match. Only the fallback also writes a currency code into widget_currency_text.
     */
    private void setIconSymbol() {
        if (moneySaved.contains(SYMBOL_DOLLAR)) {
            remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_dolar);
        } else if (moneySaved.contains(SYMBOL_EURO)) {
            remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_euro);
        } else if (moneySaved.contains(SYMBOL_POUND)) {
            remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_pounds);
        } else {
            remoteViews.setImageViewResource(R.id.widget_currency_symbol, R.drawable.ic_widget_money_no_currency);
            remoteViews.setTextViewText(R.id.widget_currency_text, getCurrency(context));
        }
    }

    /**
     * A class other than the three sizes leaves layout and colours as they were.
     */
    private void setLayoutAndColors(Class widget) {
        if (widget == Widget2x1.class) {
            layout = R.layout.widget_new_2x1;
            backgroundColor = WidgetPrefsManager.getWidget2x1BackgroundColor(context);
            dataColor = WidgetPrefsManager.getWidget2x1DataColor(context);
        } else if (widget == Widget3x1.class) {
            layout = R.layout.widget_new_3x1;
            backgroundColor = WidgetPrefsManager.getWidget3x1BackgroundColor(context);
            dataColor = WidgetPrefsManager.getWidget3x1DataColor(context);
        } else if (widget == Widget4x1.class) {
            layout = R.layout.widget_new_4x1;
            backgroundColor = WidgetPrefsManager.getWidget4x1BackgroundColor(context);
            dataColor = WidgetPrefsManager.getWidget4x1DataColor(context);
        }
    }

    /**
     * The currency code is cut to its first three characters, so "ABCDE" becomes "ABC" and shorter
     * or empty values are kept whole. Once set, the field is no longer null and PrefsManager is
     * not read again.
     */
    private String getCurrency(Context context) {
        if (currency == null) {
            String preferenceCurrency = PrefsManager.getCurrency();
            if (preferenceCurrency.length() <= 3) {
                currency = preferenceCurrency;
            } else {
                currency = preferenceCurrency.substring(0, 3);
            }
        }
        return currency;
    }
}
