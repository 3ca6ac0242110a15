package com.QuaraRio.dejaloYa;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Plain number formatting for amounts the user types and reads back.
 */
public class AmountFormatter {

    /**
     * Up to two decimals, with a dot, so the text parses back: 5.0 gives "5", 3.456 gives "3.46".
     */
    public static String format(double amount) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    /**
     * Whole days, truncated: 36 hours gives 1.
     */
    public static int millisToDays(long millis) {
        return (int) (millis / (24L * 60 * 60 * 1000));
    }

    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
