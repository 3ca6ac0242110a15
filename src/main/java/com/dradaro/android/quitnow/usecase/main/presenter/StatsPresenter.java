/*
 * Turns the quitter's stored quit date, elapsed time, avoided cigarettes, saved money and saved
 * time into display strings packed in a StatsViewModel. getStats reads every value from Quitter's
 * static accessors on each call and keeps no cache. It splits millisecond spans into [days, hours,
 * minutes, seconds] with QuitNowUtils.millisToTime, then picks a layout from the size of the day
 * count. Subclasses reuse the held context for resource strings and getDaysString for the singular
 * or plural day word.
 */
package com.dradaro.android.quitnow.usecase.main.presenter;

import android.content.Context;

import com.QuaraRio.dejaloYa.QuitNowUtils;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.dradaro.android.quitnow.usecase.main.bean.StatsViewModel;
import com.squareup.phrase.Phrase;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The responsability of this class is to provide all the stats needed to show in the main screen
 * and the needed way to format them. Each Fragment of the screen could decide how to show them.
 */
public class StatsPresenter {

    /**
     * Used for every resource lookup; protected so subclasses such as MainPresenter can read their
     * own strings.
     */
    protected Context context;

    public StatsPresenter(Context context) {
        this.context = context;
    }

    public StatsViewModel getStats() {
        Date date = Quitter.getLastCigDate();
        String quitDateDay, quitDateMonth, quitDateYear;
        Calendar cal = Calendar.getInstance();
        // The Calendar takes the quit date's instant, so the day and year fields below are read in
        // the default time zone.
        cal.setTimeInMillis(date.getTime());

        quitDateDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // The month name comes from the default locale, and uppercasing with Locale.US keeps the
        // case mapping the same on every device locale.
        quitDateMonth = new SimpleDateFormat("MMM").format(cal.getTime()).toUpperCase(Locale.US);
        quitDateYear = String.valueOf(cal.get(Calendar.YEAR));

        long millisSinceLastCigarrette = Quitter.getTimeSinceLastCig();
        // A quit date in the future gives a negative span; clamping it to zero keeps every part
        // non-negative and selects the "00" branch below.
        if (millisSinceLastCigarrette < 0) millisSinceLastCigarrette = 0;
        // [days, hours, minutes, seconds]
        int strangeDateStructure[] = QuitNowUtils.millisToTime(millisSinceLastCigarrette);

        String hours, minutes, seconds;
        // Only a span of exactly zero forces "00"; any other span is formatted part by part with
        // prettifyTime.
        if (millisSinceLastCigarrette != 0) {
            hours = QuitNowUtils.prettifyTime(strangeDateStructure[1]);
            minutes = QuitNowUtils.prettifyTime(strangeDateStructure[2]);
            seconds = QuitNowUtils.prettifyTime(strangeDateStructure[3]);
        } else {
            hours = "00";
            minutes = "00";
            seconds = "00";
        }

        String daysWithoutSmoking;
        // The whole day count is kept as a number so callers can choose the singular or plural day
        // word.
        int daysWithoutSmokingInteger = strangeDateStructure[0];

        // Example: 23 days and 12 h 50 m gives the day phrase plus ", 12:50", while 1234 days
        // gives only the grouped number, such as "1,234" in an English locale.
        if (strangeDateStructure[0] == 0) { //Less than 24 hs without smoking? Show hh:mm:ss
            daysWithoutSmoking = hours + ":" + minutes + ":" + seconds;
        } else if (strangeDateStructure[0] < 30) { //Less than 30 days? Show "23 days, 12:50"
            // Phrase fills the "number" placeholder of the localized day template.
            String daysString = Phrase.from(context.getResources().getString(R.string.time_ago_days_simple))
                    .put("number", strangeDateStructure[0])
                    .format().toString();
            daysWithoutSmoking = daysString + ", " + hours + ":" + minutes;
        } else {
            daysWithoutSmoking = NumberFormat.getIntegerInstance().format(strangeDateStructure[0]);
        }

        String avoidedCigs = NumberFormat.getIntegerInstance().format(Quitter.getNotSmokedCigs());
        String savedMoney = CurrencyFormat.format(context, Quitter.getSavedMoney());
        // The saved time is cast to long before splitting, so any fractional milliseconds are
        // dropped.
        int savedTimeUtil[] = QuitNowUtils.millisToTime((long) Quitter.getSavedTime());

        String timeWon;
        int days = savedTimeUtil[0];

        // The test is strictly greater than 10: 11 days shows "11" plus the plural day word, while
        // exactly 10 days falls through and also shows hh:mm.
        if (days > 10) { //Larger than 10 days? show days
            timeWon = NumberFormat.getIntegerInstance().format(days) + " " + context.getString(R.string.day_plural);
        } else {
            // These reuse the elapsed-time variables; that is allowed because daysWithoutSmoking
            // has already been built from them.
            hours = QuitNowUtils.prettifyTime(savedTimeUtil[1]);
            minutes = QuitNowUtils.prettifyTime(savedTimeUtil[2]);
            if (days == 0) { //Lower than 24 hours? show hh:mm
                timeWon = hours + ":" + minutes;
            } else { //Between 1 and 10 days? show a friend string
                String daysString = Phrase.from(context.getResources().getString(R.string.time_ago_days_simple))
                        .put("number", days)
                        .format().toString();
                timeWon = daysString + ", " + hours + ":" + minutes;
            }

        }

        // The arguments must stay in the order of the StatsViewModel constructor.
        return new StatsViewModel(quitDateDay, quitDateMonth, quitDateYear, daysWithoutSmoking, daysWithoutSmokingInteger, avoidedCigs, savedMoney, timeWon);
    }

    /**
     * Only exactly 1 takes the singular word; 0 and every other count take the plural.
     */
    protected String getDaysString(int daysWithoutSmokingInteger) {
        if (daysWithoutSmokingInteger == 1) {
            return context.getString(R.string.day);
        } else {
            return context.getString(R.string.day_plural);
        }
    }
}
