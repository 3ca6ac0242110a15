/*
 * Reports app usage to two sinks: the static AnalyticsHelper, which takes a category, action,
 * optional label and value, and Crashlytics Answers events. Both hold static state, so every
 * instance shares it. init must run first, since analytics stays null until then.
 * trackOpenProFeaturesBoarding stores the last non-empty source and banner screen. The later buy,
 * purchase, cancel and fraud calls replay these. A one-shot flag keeps the losing-interest event
 * to a single report.
 */
package com.dradaro.android.quitnow.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.util.AnalyticsHelper;
import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class EventTracker {

	/**
	 * Category names for analytics events; the cancelled and fraudulent ones are also used as
	 * Answers custom event names.
	 */
	private static final String CATEGORY_BE_PRO_BOARDING_OPENED = "Be PRO boarding opened";
	private static final String CATEGORY_BE_PRO_INAPP_DIALOG_OPENED = "Be PRO inapp dialog opened";
	private static final String CATEGORY_BE_PRO_PURCHASED = "Be PRO purchased";
	private static final String CATEGORY_BE_PRO_CANCELLED = "Be PRO cancelled";
	private static final String CATEGORY_SIGNUP = "Signup";
	private static final String CATEGORY_SIGNUP_WITH_FACEBOOK = "Signup Facebook";
	private static final String CATEGORY_PROFILE = "Profile";
	private static final String CATEGORY_LOGIN = "Login";
	private static final String CATEGORY_NOTIFICATION = "Notification";
	private static final String CATEGORY_COMMUNITY = "Community";
	private static final String CATEGORY_RATING_TIME = "Rating";
	private static final String CATEGORY_BE_PRO_FRAUDULENT_PURCHASE = "Be PRO fraudulent purchase";
	private static final String CATEGORY_BLOCK_USER = "Block user";
	private static final String CATEGORY_SHARE = "Share";

	/**
	 * Attribute keys for Answers events.
	 */
	private static final String LOCALE = "Locale";
	private static final String USER_TIME_IN_SECONDS = "User time in seconds";
	private static final String SIGNUP_METHOD = "Method";
	private static final String PURCHASE_SOURCE = "Source";
	private static final String PURCHASE_BANNER_SCREEN = "Banner screen";
	private static final String PURCHASE_DAYS_SINCE_FIRST_EXECUTION = "Days since first execution";
	private static final String CREATE_FACEBOOK_USER_FROM_SCREEN = "Facebook user from screen";

    // Types: Health, New Year, Achievement, More achievements
	private static final String RETENTION_NOTIFICATION_TAPPED = "Retention notification";
	private static final String TYPE = "Type";


	/**
	 * Labels for the notification stages, shared by every notification kind below.
	 */
	private static final String NOTIFICATION_TAPPED = "Tapped";
	private static final String NOTIFICATION_DISMISSED = "Dismissed";
    private static final String NOTIFICATION_APPEARED  = "Appeared";

	private static final String HEALTH = "Health";
	private static final String ACHIEVEMENT = "Achievement";
	private static final String PRO_FOR_MORE_ACHIEVEMENTS = "More achievements"; //I'm using the same text as in the Retention notification category

    private static final String NEW_YEAR = "New Year";

	private static final String PRO_FEATURES_ONBOARDING_LOSING_INTEREST = "PRO boarding losing interest";
	private static final String AUTOVALIDATED_EMAIL = "Autovalidated email?";

	/**
	 * Null until init runs, so any method that sends through it needs init called first.
	 */
	private static AnalyticsHelper analytics ;
	private static final String AB_GROUP = "AB Group";

	/**
	 * Formats the current hour, 00 to 23, in the default time zone; it is the label of the rating
	 * events.
	 */
	private static final SimpleDateFormat hourIn24sdf = new SimpleDateFormat("HH");

    /**
     * One-shot flag for trackProFeaturesBoardingLosingInterest; nothing here resets it, so one
     * page is reported per process.
     */
    private static boolean proBoardingInterestLosePageSent = false;

	/**
	 * A single call serves every EventTracker instance, since the helper is static.
	 */
	public static void init(Context app){
		analytics = new AnalyticsHelper(app);
	}


	//================================
	// Login/Signup
	//================================
	public void trackLogin(int secondsSinceWindowOpened){
		// Seconds spent go both as the analytics value and as an Answers attribute.
		analytics.sendEvent(CATEGORY_LOGIN, "Native", null, (long)secondsSinceWindowOpened);

		Answers.getInstance().logLogin(new LoginEvent()
				.putCustomAttribute(USER_TIME_IN_SECONDS, secondsSinceWindowOpened));
	}
	public void trackSignupStarted(){
		analytics.sendEvent(CATEGORY_SIGNUP, "Started");
	}
	public void trackSignupFinished(int secondsSinceWindowOpened, boolean isTrustableEmail){
		analytics.sendEvent(CATEGORY_SIGNUP, "Finished", null, (long)secondsSinceWindowOpened);

		Answers.getInstance().logSignUp(new SignUpEvent()
				.putCustomAttribute(USER_TIME_IN_SECONDS, secondsSinceWindowOpened)
				.putCustomAttribute(SIGNUP_METHOD, "Email+Password")
				.putCustomAttribute(AUTOVALIDATED_EMAIL, isTrustableEmail ? "true" : "false"));
	}
	public void trackSignupWithFacebookFinished(int secondsSinceWindowOpened, String fromScreen){
		analytics.sendEvent(CATEGORY_SIGNUP_WITH_FACEBOOK, "Finished", null, (long)secondsSinceWindowOpened);

		Answers.getInstance().logSignUp(new SignUpEvent()
				.putCustomAttribute(SIGNUP_METHOD, "Facebook")
				.putCustomAttribute(USER_TIME_IN_SECONDS, secondsSinceWindowOpened)
				.putCustomAttribute(CREATE_FACEBOOK_USER_FROM_SCREEN, fromScreen));
	}
	public void trackSignupEmailValidated(int errorCode){
		// The error code travels as the event value, so results can be grouped by code.
		analytics.sendEvent(CATEGORY_SIGNUP, "Email validated",null, (long)errorCode);
	}
	public void trackRecoverPassword(int errorCode){
		analytics.sendEvent(CATEGORY_LOGIN, "Recover password",null, (long)errorCode);
	}



	//================================
	// Share
	//================================
	public void trackContentSharedStats(String app){
        String label = "Stats";
		// The target app is the label and the days since first execution the value; in Answers the
		// app is the method and Stats the content id.
		analytics.sendEvent(CATEGORY_SHARE, label, app, (long)PrefsManager.getDaysSinceFirstExecution());
		Answers.getInstance().logShare(new ShareEvent()
				.putMethod(app)
				.putContentId(label));
	}
	public void trackContentSharedHealth(String app, int completedPercentage){
        String label = HEALTH;
		// Sends no value, unlike the stats share.
		analytics.sendEvent(CATEGORY_SHARE, label, app);
		Answers.getInstance().logShare(new ShareEvent()
				.putMethod(app)
				.putContentId(label));
	}
	public void trackContentSharedAchievement(String app, int completedPercentage){
		String label = ACHIEVEMENT;
		analytics.sendEvent(CATEGORY_SHARE, label, app);
		Answers.getInstance().logShare(new ShareEvent()
				.putMethod(app)
				.putContentId(label));
	}


	//================================
	// Be Pro features
	//================================
	public void trackOpenProFeaturesBoarding(String source){
		trackOpenProFeaturesBoarding(source, null);
	}
	/**
	 * Shared path for the pro entry points below: source becomes the analytics action and
	 * bannerScreen the label, then an Answers add-to-cart event follows.
	 */
	public void trackOpenProFeaturesBoarding(String source, String bannerScreen){
		long daysSinceFirstExecution = PrefsManager.getDaysSinceFirstExecution();
		analytics.sendEvent(CATEGORY_BE_PRO_BOARDING_OPENED, source, bannerScreen, daysSinceFirstExecution);

		AddToCartEvent event = new AddToCartEvent();
		if (!TextUtils.isEmpty(source)) {
			event.putCustomAttribute(PURCHASE_SOURCE, source);
			// A null or empty source or banner screen keeps the previous stored value instead of
			// clearing it; after trackProBannerClick("Health"), a trackBePro("Menu") leaves source
			// Menu with banner screen still Health.
			lastPurchaseSource = source;
		}
		if (!TextUtils.isEmpty(bannerScreen)) {
			event.putCustomAttribute(PURCHASE_BANNER_SCREEN, bannerScreen);
			lastPurchaseBannerScreen = bannerScreen;
		}
		// Days since first execution and the default locale, such as en_US, are attached on every
		// call.
		event.putCustomAttribute(PURCHASE_DAYS_SINCE_FIRST_EXECUTION, daysSinceFirstExecution);
		event.putCustomAttribute(LOCALE, Locale.getDefault().toString());

		Answers.getInstance().logAddToCart(event);
	}
	/**
	 * A "be pro" button outside the boarding screens, named by its source.
	 */
	public void trackBePro(String source){
		trackOpenProFeaturesBoarding(source, null);
	}
	/**
	 * The pro banner of a screen, named by bannerScreen.
	 */
	public void trackProBannerClick(String bannerScreen){
		// Source is fixed to Banner, so the screen name goes to both the label and the banner
		// attribute.
		trackOpenProFeaturesBoarding("Banner", bannerScreen);
	}
	/**
	 * The be pro button (or a pro-only theme) of the widget configuration screens.
	 */
	public void trackBeProFromWidgetConfiguration(){
		trackOpenProFeaturesBoarding("Widget configuration", null);
	}
	/**
	 * Static, set only by trackOpenProFeaturesBoarding, and null until that runs with a non-empty
	 * value.
	 */
	private static String lastPurchaseSource, lastPurchaseBannerScreen;
	public void trackBuyButtonClicked(){
		long daysSinceFirstExecution = PrefsManager.getDaysSinceFirstExecution();
		// Replays the stored source and banner screen, tying this tap to the boarding visit that
		// led to it.
		analytics.sendEvent(CATEGORY_BE_PRO_INAPP_DIALOG_OPENED, lastPurchaseSource, lastPurchaseBannerScreen, daysSinceFirstExecution);

		StartCheckoutEvent event = new StartCheckoutEvent();
		if (!TextUtils.isEmpty(lastPurchaseSource)) {
			event.putCustomAttribute(PURCHASE_SOURCE, lastPurchaseSource);
		}
		if (!TextUtils.isEmpty(lastPurchaseBannerScreen)) {
			event.putCustomAttribute(PURCHASE_BANNER_SCREEN, lastPurchaseBannerScreen);
		}
		event.putCustomAttribute(PURCHASE_DAYS_SINCE_FIRST_EXECUTION, daysSinceFirstExecution);
		event.putCustomAttribute(LOCALE, Locale.getDefault().toString());

		Answers.getInstance().logStartCheckout(event);
	}
	/**
	 * The Answers event always carries 3.95 USD as price; productId only fills the item id.
	 */
	public void trackPurchaseFinishedSuccessfully(String productId){
		long daysSinceFirstExecution = PrefsManager.getDaysSinceFirstExecution();
		analytics.sendEvent(CATEGORY_BE_PRO_PURCHASED, lastPurchaseSource, lastPurchaseBannerScreen, daysSinceFirstExecution);

		PurchaseEvent event = new PurchaseEvent();
		if (!TextUtils.isEmpty(lastPurchaseSource))
			event.putCustomAttribute(PURCHASE_SOURCE, lastPurchaseSource);
		if (!TextUtils.isEmpty(lastPurchaseBannerScreen))
			event.putCustomAttribute(PURCHASE_BANNER_SCREEN, lastPurchaseBannerScreen);
		event.putSuccess(true);
		event.putItemId(productId);
		event.putCustomAttribute(PURCHASE_DAYS_SINCE_FIRST_EXECUTION, daysSinceFirstExecution);
		event.putCustomAttribute(LOCALE, Locale.getDefault().toString());
		event.putItemPrice(new BigDecimal("3.95"));
		event.putCurrency(Currency.getInstance(Currency.getInstance("USD").getCurrencyCode()));

		Answers.getInstance().logPurchase(event);
	}
	public void trackPurchaseFinishedCancelled(){
		long daysSinceFirstExecution = PrefsManager.getDaysSinceFirstExecution();
		analytics.sendEvent(CATEGORY_BE_PRO_CANCELLED, lastPurchaseSource, lastPurchaseBannerScreen, daysSinceFirstExecution);
		// Answers gets only the category name; source and banner go to analytics alone.
		Answers.getInstance().logCustom(new CustomEvent(CATEGORY_BE_PRO_CANCELLED));
	}
	public void trackFraudulentPurchase() {
		long daysSinceFirstExecution = PrefsManager.getDaysSinceFirstExecution();
		analytics.sendEvent(CATEGORY_BE_PRO_FRAUDULENT_PURCHASE, lastPurchaseSource, lastPurchaseBannerScreen, daysSinceFirstExecution);
		Answers.getInstance().logCustom(new CustomEvent(CATEGORY_BE_PRO_FRAUDULENT_PURCHASE));

	}

	//================================
	// Community
	//================================


	public void trackBlockUser(boolean userReported){
		// Whether the user was reported is carried in the action, with no label or value.
		if (userReported)
			analytics.sendEvent(CATEGORY_BLOCK_USER, "Reported");
		else
			analytics.sendEvent(CATEGORY_BLOCK_USER, "Not reported");
	}

	public void trackMessageSent(){
		// Lowercasing with Locale.US makes the room label independent of the device locale.
		analytics.sendEvent(CATEGORY_COMMUNITY, "Message sent", PrefsManager.getCommunityRoom().toLowerCase(Locale.US));
	}

	public void trackReplyButtonTapped(){
		analytics.sendEvent(CATEGORY_COMMUNITY, "Reply", PrefsManager.getCommunityRoom().toLowerCase(Locale.US));
	}

	public void trackMentionAutocompletedSelected(){
		analytics.sendEvent(CATEGORY_COMMUNITY, "Mention autocompleted", PrefsManager.getCommunityRoom().toLowerCase(Locale.US));
	}

	public void trackRoomLanguageChanged(){
		analytics.sendEvent(CATEGORY_COMMUNITY, "Language changed", PrefsManager.getCommunityRoom().toLowerCase(Locale.US));
	}

	public void trackUserBanned(){
		analytics.sendEvent(CATEGORY_COMMUNITY, "Banned", PrefsManager.getCommunityRoom().toLowerCase(Locale.US));
	}


	//================================
	// Profile
	//================================

	public void trackProfileEdited(){
		analytics.sendEvent(CATEGORY_PROFILE, "Edited");
	}
	public void trackAvatarUpdated(long newAvatarSizeInBytes){
		// Avatar size in bytes goes as the event value, with Updated as the label.
		analytics.sendEvent(CATEGORY_PROFILE, "Picture", "Updated",newAvatarSizeInBytes);
	}
	public void trackAvatarRemoved(){
		analytics.sendEvent(CATEGORY_PROFILE, "Picture", "Removed");
	}

	//================================
	// Notification
	//================================
	// MENTION
	public void trackNotificationMentionPushReceived(){
        analytics.sendEvent(CATEGORY_NOTIFICATION, "Mention", "Push received");
    }
	public void trackNotificationMentionTapped(){
		// Notification events put the kind in the action and the stage in the label.
		analytics.sendEvent(CATEGORY_NOTIFICATION, "Mention", NOTIFICATION_TAPPED);
	}
	public void trackNotificationMentionReplied(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, "Mention", "Reply");
	}
	public void trackNotificationMentionDismissed(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, "Mention", NOTIFICATION_DISMISSED);
	}
	//HEALTH
    public void trackNotificationHealthAppeared(){
        analytics.sendEvent(CATEGORY_NOTIFICATION, HEALTH, NOTIFICATION_APPEARED);
    }
	public void trackNotificationHealthTapped(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, HEALTH, NOTIFICATION_TAPPED);
		// For these notification kinds only a tap also goes to Answers, as one retention event
		// whose Type attribute names the kind.
		Answers.getInstance().logCustom(new CustomEvent(RETENTION_NOTIFICATION_TAPPED)
				.putCustomAttribute(TYPE, HEALTH));
	}
	public void trackNotificationHealthDismissed(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, HEALTH, NOTIFICATION_DISMISSED);
	}
    //HAPPY NEW YEAR
    public void trackNotificationHappyNewYearAppeared(){
        analytics.sendEvent(CATEGORY_NOTIFICATION, NEW_YEAR, NOTIFICATION_APPEARED);
    }
	public void trackNotificationHappyNewYearTapped(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, NEW_YEAR, NOTIFICATION_TAPPED);
		Answers.getInstance().logCustom(new CustomEvent(RETENTION_NOTIFICATION_TAPPED)
				.putCustomAttribute(TYPE, NEW_YEAR));
	}
	public void trackNotificationHappyNewYearDismissed(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, NEW_YEAR, NOTIFICATION_DISMISSED);
	}
    //ACHIEVEMENT
	public void trackNotificationAchievementsAppeared(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, ACHIEVEMENT, NOTIFICATION_APPEARED);
	}
	public void trackNotificationAchievementsTapped(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, ACHIEVEMENT, NOTIFICATION_TAPPED);
		Answers.getInstance().logCustom(new CustomEvent(RETENTION_NOTIFICATION_TAPPED)
				.putCustomAttribute(TYPE, ACHIEVEMENT));
	}
	public void trackNotificationAchievementsDismissed(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, ACHIEVEMENT, NOTIFICATION_DISMISSED);
	}

	//More achievements with PRO
	public void trackBuyProForMoreAchievementsNotificationAppeared(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, PRO_FOR_MORE_ACHIEVEMENTS, NOTIFICATION_APPEARED);
	}
	public void trackBuyProForMoreAchievementsNotificationTapped(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, PRO_FOR_MORE_ACHIEVEMENTS, NOTIFICATION_TAPPED);
		Answers.getInstance().logCustom(new CustomEvent(RETENTION_NOTIFICATION_TAPPED)
				.putCustomAttribute(TYPE, PRO_FOR_MORE_ACHIEVEMENTS));
	}
	public void trackBuyProForMoreAchievementsNotificationDismissed(){
		analytics.sendEvent(CATEGORY_NOTIFICATION, PRO_FOR_MORE_ACHIEVEMENTS, NOTIFICATION_DISMISSED);
	}


	//================================
	// Rating time
	//================================

	public void trackRatingTimeNow(){
		// The label is the hour, such as 21 at 21:15, and the value is PrefsManager's rating-time
		// execution count; only Now also logs an Answers rating.
		analytics.sendEvent(CATEGORY_RATING_TIME, "Now", hourIn24sdf.format(new Date()), (long)PrefsManager.getRatingTimeExecutions());
		Answers.getInstance().logRating(new RatingEvent());
	}


	public void trackRatingTimeLater(){
		// Later, Never and Dismissed go to analytics only.
		analytics.sendEvent(CATEGORY_RATING_TIME, "Later", hourIn24sdf.format(new Date()), (long)PrefsManager.getRatingTimeExecutions());
	}

	public void trackRatingTimeNever(){
		analytics.sendEvent(CATEGORY_RATING_TIME, "Never", hourIn24sdf.format(new Date()), (long)PrefsManager.getRatingTimeExecutions());
	}

	public void trackRatingTimeDismissed(){
		analytics.sendEvent(CATEGORY_RATING_TIME, "Dismissed", hourIn24sdf.format(new Date()), (long)PrefsManager.getRatingTimeExecutions());
	}

	//================================
	// Screen
	//================================
	public void trackScreenHealthDetailCompleted(){
		// Screen views go to analytics as named screens, with no Answers event.
		analytics.sendScreen("Health detail completed");
	}
	public void trackScreenHealthDetailPending(){
		analytics.sendScreen("Health detail pending");
	}
	public void trackScreenAchievementDetailCompleted(){
		analytics.sendScreen("Achievement detail completed");
	}
	public void trackScreenAchievementDetailPending(){
		analytics.sendScreen("Achievement detail pending");
	}
	public void trackScreenMyProfile(){
		analytics.sendScreen("My profile");
	}
	public void trackScreenOtherQuitterProfile(){
		analytics.sendScreen("Other quitter profile");
	}

	public void trackScreenFullScreenAvatar(){
		analytics.sendScreen("Fullscreen avatar");
	}

	public void trackScreenTermsOfService(){
        analytics.sendScreen("Terms of service");
    }

	public void trackScreenSettingsPersonalInformation(){
		analytics.sendScreen("Personal information");
	}
	public void trackScreenSettingsCommunityProfile(){
    	analytics.sendScreen("Community profile");
    }
	public void trackScreenSettingsCurrency(){
    	analytics.sendScreen("Currency");
    }
	public void trackScreenSettingsNotifications(){
    	analytics.sendScreen("Notifications");
    }

	public void trackWidgetUpdated(String widgetType){
		// Analytics gets no widget type; only the Answers event records it.
		analytics.sendEvent("Widget", "Updated");
		Answers.getInstance().logCustom(new CustomEvent("Widget updated")
		.putCustomAttribute("Widget type", widgetType));
    }

    public void trackProFeaturesBoardingLosingInterest(int page){
		if (!proBoardingInterestLosePageSent) { // only the first page where the user loses interest is reported
			// Set before logging, so any later call, whatever its page, sends nothing.
			proBoardingInterestLosePageSent = true;
			// The page goes both as a number and as text, for example 3 and "3".
			Answers.getInstance().logCustom(new CustomEvent(PRO_FEATURES_ONBOARDING_LOSING_INTEREST)
					.putCustomAttribute("Page in Integer", page)
					.putCustomAttribute("Page in String", "" + page));
		}
    }

	/**
	 * Answers only; it does not use the analytics helper, so it needs no init.
	 */
	public void trackShareQuitNowApp(){
		Answers.getInstance().logInvite(new InviteEvent());
	}

	/**
	 * This and the events below go to Answers only and do not touch the analytics helper.
	 */
	public void trackProFeaturesLostCauseInAppPurchaseLost(){
		Answers.getInstance().logCustom(new CustomEvent("PRO features lost")
				.putCustomAttribute("Reason", "Voided InApp purchase"));
	}

	public void trackFirebasePushChangedButNotSentToQuitNowServerYet() {
		Answers.getInstance().logCustom(new CustomEvent("Token updated by Firebase"));
	}

	public void trackFirebasePushChangedAndSentToQuitNow() {
		Answers.getInstance().logCustom(new CustomEvent("Token sent to QuitNow! server"));
	}

	public void trackWatchAppOpened() {
		Answers.getInstance().logCustom(new CustomEvent("Watch app opened"));
	}
}
