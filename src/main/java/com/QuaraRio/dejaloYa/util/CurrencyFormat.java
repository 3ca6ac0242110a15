/*
 * Turns amounts into display strings. It uses either the default locale's currency format or a
 * user-chosen currency symbol that PrefsManager places at one of four positions. The double
 * overload picks the number of decimals and catches failures. With a custom currency, it formats a
 * plain number and passes it to the String overload, which adds the symbol.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.crashlytics.android.Crashlytics;

import java.text.NumberFormat;

public class CurrencyFormat {

    public static String format(Context ctx, double d) {
        String result;
        NumberFormat myFormat = NumberFormat.getCurrencyInstance();
        try

        {
            // Amounts below 10 keep two decimals and larger ones are rounded to whole units, for
            // example 7.5 shows as 7.50 and 12.4 as 12. These limits apply only to myFormat, so
            // the custom-currency branch below uses the default number instance's own decimals.
            if (d < 10) {
                myFormat.setMinimumFractionDigits(2);
                myFormat.setMaximumFractionDigits(2);
            } else {
                myFormat.setMinimumFractionDigits(0);
                myFormat.setMaximumFractionDigits(0);
            }


            if (!PrefsManager.isUsingCustomCurrency()) {
                result = myFormat.format(d);
            } else {
                String numberFormated = NumberFormat.getInstance().format(d);
                result = format(ctx, numberFormated);
            }

        } catch (Exception e) {
            // On failure the raw value is returned, for example 12.5 becomes "12.5", without any
            // currency symbol.
            Crashlytics.logException(e);
            result = Double.valueOf(d).toString();
        }
        return result;
    }

    /**
     * This overload has no catch, so a parse failure in the non-custom branch reaches the caller
     * unless that caller is the double overload.
     */
    public static String format(Context ctx, String formatedNumber) {
        String result;
        if (PrefsManager.isUsingCustomCurrency()) {
            String currency = PrefsManager.getCurrency();
            // Position "1" gives symbol, space, number; "2" puts the symbol right before the
            // number; "3" puts it right after; "4" puts it after with a space. Any other value
            // returns the number with no symbol.
            if (PrefsManager.getCurrencyPosition().equals("1")) {
                formatedNumber = currency + " " + formatedNumber;
            } else if (PrefsManager.getCurrencyPosition().equals("2")) {
                formatedNumber = currency + formatedNumber;
            } else if (PrefsManager.getCurrencyPosition().equals("3")) {
                formatedNumber = formatedNumber + currency;
            } else if (PrefsManager.getCurrencyPosition().equals("4")) {
                formatedNumber = formatedNumber + " " + currency;
            }
            result = formatedNumber;
        } else {
            // Commas become dots before parsing, so "12,5" is read as 12.5 and then formatted with
            // the locale's currency.
            formatedNumber = formatedNumber.replaceAll(",", ".");
            double number = Double.valueOf(formatedNumber);
            result = NumberFormat.getCurrencyInstance().format(number);
        }
        return result;
    }
}
