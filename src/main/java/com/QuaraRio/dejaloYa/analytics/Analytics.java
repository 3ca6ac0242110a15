package com.QuaraRio.dejaloYa.analytics;

import android.app.Activity;
import android.content.Context;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.util.AnalyticsHelper;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * The app's analytics entry point.
 */
public class Analytics {

    /**
     * Sets up the analytics service for this process; safe to call more than once.
     */
    public static void init(Context context) {
        GoogleAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * Records the quitter's smoking data as the user's profile.
     */
    public static void updateUserProfile(Context context) {
        Answers.getInstance().logCustom(new CustomEvent("User profile")
                .putCustomAttribute("Cigarettes per day", Preferences.getCigarettesPerDay())
                .putCustomAttribute("Cigarettes per pack", Preferences.getCigarettesPerPack())
                .putCustomAttribute("Pack price", Preferences.getPackPrice()));
    }

    /**
     * Records a view of the main (stats) screen.
     */
    public static void trackMainScreen(Activity activity) {
        AnalyticsHelper.sendScreen(activity, "Main");
    }

    public void onInstagramFilterOpened() {
        log("Instagram filter opened");
    }

    public void onStravaClubOpened() {
        log("Strava club opened");
    }

    public void onStopBewustCampaignOpened() {
        log("Stop Bewust campaign opened");
    }

    public void onAppShared() {
        log("App shared");
    }

    public void onBuyProClicked(String source) {
        Answers.getInstance().logCustom(new CustomEvent("Buy pro clicked").putCustomAttribute("Source", source));
    }

    private static void log(String name) {
        Answers.getInstance().logCustom(new CustomEvent(name));
    }
}
