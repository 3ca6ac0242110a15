package com.dradaro.android.quitnow.usecase.main.presenter;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.util.DateCalculator;
import com.dradaro.android.quitnow.usecase.main.bean.StatsViewModel;

import java.text.DateFormat;
import java.util.Date;

/**
 * The responsability of this class is to provide all the stats needed to show in the main screen
 * and the needed way to format them. Each Fragment of the screen could decide how to show them.
 */
public class MainPresenter extends StatsPresenter {


    public MainPresenter(Context context) {
        super(context);
    }

    public String getTextToShare() {
        StatsViewModel s = getStats();
        StringBuilder text = new StringBuilder();
        text.append(context.getString(R.string.main_share_progress_since));
        text.append(" ");
        text.append(DateFormat.getDateInstance().format(Quitter.getLastCigDate()));
        text.append(": \n");
        // getDaysString makes only exactly 1 singular, so 0 days reads as plural.
        text.append(s.getDaysWithoutSmokingInteger()).append(" ").append(getDaysString(s.getDaysWithoutSmokingInteger())).append(" ").append(context.getString(R.string.main_share_progress_days_smoke_free));
        text.append(",\n");
        text.append(s.getAvoidedCigs()).append(" ").append(context.getString(R.string.main_share_progress_cigarettes_down));
        text.append(",\n");
        text.append(s.getSavedMoney()).append(" ").append(context.getString(R.string.main_share_progress_and)).append(" ").append(s.getTimeWon()).append(" ").append(context.getString(R.string.main_share_progress_saved));
        return text.toString();
    }

    /**
     * True while getDifferenceInDays(now, quit date) is below 5. The comparison is strict, so
     * exactly 5 gives false.
     */
    public boolean isQuitDateVeryNear() {
        Date now = new Date();
        Date quitDate = Quitter.getLastCigDate();
        DateCalculator dateCalculator = new DateCalculator();
        // The order of arguments is now first, then the quit date.
        return dateCalculator.getDifferenceInDays(now, quitDate) < 5;
    }

}
