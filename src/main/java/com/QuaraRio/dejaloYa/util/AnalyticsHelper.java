/*
 * Sends Google Analytics event and screen-view hits, and logs any Exception they raise to
 * Crashlytics instead of passing it to the caller. The instance overloads forward to the static
 * ones using the Context given at construction. The shorter overloads pass null for the label or
 * value, so every event ends in the five-argument static sendEvent and every screen view ends in
 * the two-argument static sendScreen. Each hit gets a new Tracker built from
 * R.xml.analytics_tracker_config. The public string constants supply the category, action and
 * label values that callers pass in.
 */
package com.QuaraRio.dejaloYa.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@Deprecated
public class AnalyticsHelper {

    /**
     * Used only by the instance overloads, which pass it on to the static methods.
     */
    private Context context;
    public AnalyticsHelper(Context context)
    {
        this.context = context;
    }

    /**
     * Event categories, sent as the first argument of sendEvent.
     */
    public static final String CATEGORY_PUSH = "Push";
    public static final String CATEGORY_SHARE_CONTENT = "Share content";
    public static final String CATEGORY_WIDGET = "Widget";
    public static final String CATEGORY_QUITNOW_BANNER = "QuitNoW! banner";
    public static final String CATEGORY_OGURY = "Ogury";
    public static final String CATEGORY_MOBELEADER = "Mobeleader";
    public static final String CATEGORY_RATING_TIME = "Rating time";
    public static final String CATEGORY_VAPORGROUP = "International Vapor";

    /**
     * Event actions; each is meant to be paired with one of the categories above.
     */
    public static final String ACTION_PUSH_RECEIVED = "Push Received";
    public static final String ACTION_SHARE_ACHIEVEMENT = "Achievement";
    public static final String ACTION_SHARE_STATS = "Stats";
    public static final String ACTION_SHARE_HEALTH_IMPROVEMENT = "Health improvement";
    public static final String ACTION_WIDGET_SIZE_2X1 = "Size 2x1";
    public static final String ACTION_WIDGET_SIZE_3X1 = "Size 3x1";
    public static final String ACTION_WIDGET_SIZE_4X1 = "Size 4x1";
    public static final String ACTION_BANNER = "Banner";
    public static final String ACTION_BANNER_GET_SHIRT = "Get a shirt";
    public static final String ACTION_BANNER_GET_PRO = "Get PRO";
    public static final String ACTION_INTERSTITIAL = "Interstitial";
    public static final String ACTION_AD_CLOSED = "AdClosed";
    public static final String ACTION_AD_FOUND = "AdFound";
    public static final String ACTION_AD_NOT_FOUND = "AdNotFound";
    public static final String ACTION_VAPORGROUP_BANNER_FEMALE = "Banner Female";
    public static final String ACTION_VAPORGROUP_BANNER_MALE = "Banner Male";
    public static final String ACTION_VAPORGROUP_BANNER_GENERAL = "Banner General";
    public static final String ACTION_RATING_APPEARED = "Dialog appeared";
    public static final String ACTION_RATING_NOW = "Let's rate!";
    public static final String ACTION_RATING_LATER = "Rate later";
    public static final String ACTION_RATING_NEVER = "Rate never";
    public static final String ACTION_RATING_DISMISSED = "Dialog dismissed";

    /**
     * Event labels. LABEL_CLICK and LABEL_BANNER_CLICKED hold the same text, so a hit sent with
     * either one shows the same label.
     */
    public static final String LABEL_IMPRESSION = "Impression";
    public static final String LABEL_CLICK = "Clicked";
    public static final String LABEL_ERROR = "Error";
    public static final String LABEL_ACCEPT_BUTTON = "AcceptButton";
    public static final String LABEL_ACCEPT_ALL_OK_BUTTON = "AcceptAllOkButton";
    public static final String LABEL_CANCEL_BUTTON = "CancelButton";
    public static final String LABEL_CLOSE_BUTTON = "CloseButton";
    public static final String LABEL_WIDGET_REMOVED = "Widget removed";
    public static final String LABEL_WIDGET_ADDED = "Widget added";
    public static final String LABEL_WIDGET_IS_ON_DESKTOP = "Widget is on desktop";
    public static final String LABEL_PUSH_ANDROID = "Android";
    public static final String LABEL_BANNER_APPEARED = "Appeared";
    public static final String LABEL_BANNER_CLICKED = "Clicked";
    public static final String LABEL_LIB_START = "LibStart";
    public static final String LABEL_LIB_CLOSE = "LibClose";
    public static final String LABEL_AD_SHOW = "AdShow";
    public static final String LABEL_AD_READY_TO_SHOW = "AdReadyToShow";
    public static final String LABEL_AD_CLOSE = "AdClose";
    public static final String LABEL_AD_NOT_SHOW = "AdNotShow";
    public static final String LABEL_SHOW = "Show";
    public static final String LABEL_PRESENT_SCREEN_AD = "PresentScreenAd";
    public static final String LABEL_IS_GOING_TO_SHOW_AD = "IsGoingToShowAd";
    public static final String LABEL_URL_OPEN = "UrlOpen";

    /**
     * Social network names.
     */
    public static final String SOCIAL_FACEBOOK = "Facebook";
    public static final String SOCIAL_TWITTER = "Twitter";

    public void sendEvent(String category, String action, String label, Long value) {
        sendEvent(context, category, action, label, value);
    }

    /**
     * Asks GoogleAnalytics for a new Tracker on every call, builds an event from the four fields
     * and sends it.
     */
    public static void sendEvent(Context context, String category, String action, String label, Long value) {
        try {
            Tracker t = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics_tracker_config);
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory(category);
            builder.setAction(action);
            builder.setLabel(label);
            // A null value skips setValue, so the hit carries no numeric value instead of zero.
            if (value != null) builder.setValue(value);
            t.send(builder.build());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
    /**
     * Same as the five-argument form with a null value.
     */
    public static void sendEvent(Context context, String category, String action, String label) {
        sendEvent(context, category, action, label, null);
    }
    /**
     * Chains to the four-argument form with a null label, which then adds a null value.
     */
    public static void sendEvent(Context context, String category, String action) {
        sendEvent(context, category, action, null);
    }
    public void sendEvent(String category, String action, String label) {
        sendEvent(context, category, action, label);
    }
    /**
     * Goes straight to the static four-argument form, so both the label and the value end up null.
     */
    public void sendEvent(String category, String action) {
        sendEvent(context, category, action, null);
    }

    /**
     * Sets the screen name on a new Tracker and then sends an empty screen-view hit; the tracker
     * adds the name to that hit. Failures are logged like in sendEvent.
     */
    public static void sendScreen(Context context, String name) {
        try {
            Tracker t = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics_tracker_config);
            t.setScreenName(name);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
    public void sendScreen(String name) {
        sendScreen(context, name);
    }
}
