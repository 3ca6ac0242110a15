package com.QuaraRio.dejaloYa;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.bean.MessageMainScreen;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static facade over the same preference files and keys that PrefsManager uses: quit data and
 * settings in the default shared preferences, the user's own data in "myPreferences".
 * PrefsManager.init must have run (the Application does it).
 */
public class Preferences {

    private static final String USER_PREFERENCES = "myPreferences";
    private static final String PREF_USER = "user";
    private static final String PREF_BANNED = "banned";
    private static final String PREF_PUSH_TOKEN = "pushToken";

    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(PrefsManager.getContext());
    }

    private static SharedPreferences user() {
        return PrefsManager.getContext().getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    // Quit data

    public static boolean isFirstRun() {
        return PrefsManager.isPersonalDataEmpty();
    }

    public static int getCigarettesPerDay() {
        return PrefsManager.getCigDays();
    }

    public static int getDailyCigarettes() {
        return PrefsManager.getCigDays();
    }

    public static int getPitisDay() {
        return PrefsManager.getCigDays();
    }

    public static void setCigarettesPerDay(String cigarettes) {
        PrefsManager.setCigsDays(cigarettes);
    }

    public static void setDailyCigarettes(String cigarettes) {
        PrefsManager.setCigsDays(cigarettes);
    }

    public static int getCigarettesPerPack() {
        return PrefsManager.getCigsByPack();
    }

    public static int getPitisPacket() {
        return PrefsManager.getCigsByPack();
    }

    public static void setCigarettesPerPack(String cigarettes) {
        PrefsManager.setCigsByPack(cigarettes);
    }

    public static double getPackPrice() {
        return PrefsManager.getPackPrice();
    }

    public static double getPricePacket() {
        return PrefsManager.getPackPrice();
    }

    public static void setPackPrice(String price) {
        PrefsManager.setPackPrice(price);
    }

    public static long getLastCigaretteMillis() {
        return PrefsManager.getLastSmokedCigInMillis();
    }

    public static long getQuitTimestamp() {
        return PrefsManager.getLastSmokedCigInMillis();
    }

    public static long getLastPiti() {
        return PrefsManager.getLastSmokedCigInMillis();
    }

    public static int[] getQuitDateFields() {
        return PrefsManager.getLastSmokedCig();
    }

    public static void setQuitDate(Date date) {
        PrefsManager.setDateLastCig(date);
    }

    public static void setQuitDate(int year, int month, int day) {
        PrefsManager.setDateLastCig(year, month, day);
    }

    public static void setQuitTime(int hour, int minute) {
        PrefsManager.setTimeLastCig(hour, minute);
    }

    /**
     * Achievements unlocked against the old quit date no longer hold for the new one.
     */
    public static void beforeQuitDateChange() {
        PrefsManager.restoreAchievementsStatus();
    }

    public static String getGender() {
        return PrefsManager.getGender();
    }

    public static void setGender(String gender) {
        PrefsManager.setGender(gender);
    }

    // Currency

    public static boolean isCurrencyEnabled() {
        return PrefsManager.isUsingCustomCurrency();
    }

    public static void setCurrencyEnabled(boolean enabled) {
        PrefsManager.setUsingCustomCurrency(enabled);
    }

    public static String getCurrencySymbol() {
        return PrefsManager.getCurrency();
    }

    public static void setCurrencySymbol(String symbol) {
        PrefsManager.setCurrency(symbol);
    }

    public static String getCurrencyFormat() {
        return PrefsManager.getCurrencyPosition();
    }

    public static void setCurrencyFormat(String format) {
        PrefsManager.setCurrencyPosition(format);
    }

    // Notifications

    public static boolean isAchievementsNotificationEnabled() {
        return PrefsManager.isAchievementsNotificationsEnabled();
    }

    public static void setAchievementsNotificationEnabled(boolean enabled) {
        PrefsManager.setAchievementsNotificationsEnabled(enabled);
    }

    public static void setAchievementNotificationsEnabled(boolean enabled) {
        PrefsManager.setAchievementsNotificationsEnabled(enabled);
    }

    public static boolean isAchievementsSoundEnabled() {
        return PrefsManager.isAchievementsSoundNotificationsEnabled();
    }

    public static void setAchievementsSoundEnabled(boolean enabled) {
        PrefsManager.setAchievementsSoundNotificationsEnabled(enabled);
    }

    public static boolean isAchievementsVibrationEnabled() {
        return PrefsManager.isAchievementsVibrationNotificationsEnabled();
    }

    public static void setAchievementsVibrationEnabled(boolean enabled) {
        PrefsManager.setAchievementsVibrationNotificationsEnabled(enabled);
    }

    public static boolean isHealthNotificationEnabled() {
        return PrefsManager.isHealthNotificationsEnabled();
    }

    public static void setHealthNotificationEnabled(boolean enabled) {
        PrefsManager.setHealthNotificationsEnabled(enabled);
    }

    public static void setHealthNotificationsEnabled(boolean enabled) {
        PrefsManager.setHealthNotificationsEnabled(enabled);
    }

    public static boolean isHealthSoundEnabled() {
        return PrefsManager.isHealthSoundNotificationsEnabled();
    }

    public static void setHealthSoundEnabled(boolean enabled) {
        PrefsManager.setHealthSoundNotificationsEnabled(enabled);
    }

    public static boolean isHealthVibrationEnabled() {
        return PrefsManager.isHealthVibrationNotificationsEnabled();
    }

    public static void setHealthVibrationEnabled(boolean enabled) {
        PrefsManager.setHealthVibrationNotificationsEnabled(enabled);
    }

    public static boolean isChatNotificationEnabled() {
        return PrefsManager.isChatNotificationsEnabled();
    }

    public static void setChatNotificationsEnabled(boolean enabled) {
        PrefsManager.setChatNotificationsEnabled(enabled);
    }

    public static boolean isMentionsNotificationEnabled() {
        return PrefsManager.isChatNotificationsEnabled();
    }

    public static void setMentionsNotificationEnabled(boolean enabled) {
        PrefsManager.setChatNotificationsEnabled(enabled);
    }

    public static void setMentionNotificationsEnabled(boolean enabled) {
        PrefsManager.setChatNotificationsEnabled(enabled);
    }

    public static boolean isMentionsSoundEnabled() {
        return PrefsManager.isChatSoundNotificationsEnabled();
    }

    public static void setMentionsSoundEnabled(boolean enabled) {
        PrefsManager.setChatSoundNotificationsEnabled(enabled);
    }

    public static boolean isMentionsVibrationEnabled() {
        return PrefsManager.isChatVibrationNotificationsEnabled();
    }

    public static void setMentionsVibrationEnabled(boolean enabled) {
        PrefsManager.setChatVibrationNotificationsEnabled(enabled);
    }

    // Channels that only the system settings manage from Android O on; their switches are kept.

    public static void setSavingsNotificationsEnabled(boolean enabled) {
        defaults().edit().putBoolean("savings_notifications", enabled).apply();
    }

    public static void setTipNotificationsEnabled(boolean enabled) {
        defaults().edit().putBoolean("tip_notifications", enabled).apply();
    }

    public static void setMilestoneNotificationsEnabled(boolean enabled) {
        defaults().edit().putBoolean("milestone_notifications", enabled).apply();
    }

    public static void setDailyNotificationsEnabled(boolean enabled) {
        defaults().edit().putBoolean("daily_notifications", enabled).apply();
    }

    public static void setReminderNotificationsEnabled(boolean enabled) {
        defaults().edit().putBoolean("reminder_notifications", enabled).apply();
    }

    // Launches and rating

    public static int getOpenCount() {
        return PrefsManager.getApplicationExecutions();
    }

    public static boolean isRatingEnabled() {
        return PrefsManager.getNextRatingTime() != Long.MAX_VALUE;
    }

    public static boolean isRateOptionEnabled() {
        return isRatingEnabled();
    }

    public static void setAppRated() {
        PrefsManager.setNextRatingTimeNever();
    }

    // Community account

    public static boolean isLoggedIn() {
        return PrefsManager.isLoggedIn();
    }

    public static String getNick() {
        return PrefsManager.getNick();
    }

    /**
     * The md5 of the password, as the server takes it.
     */
    public static String getPassword() {
        return PrefsManager.getCryptedPassword();
    }

    public static String getPasswordHash() {
        return PrefsManager.getCryptedPassword();
    }

    public static void saveCredentials(String nick, String cryptedPassword) {
        PrefsManager.setNick(nick);
        PrefsManager.setCryptedPassword(cryptedPassword);
    }

    /**
     * The logged user's profile as last stored by setUser, or null.
     */
    public static User getUser() {
        String json = user().getString(PREF_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void setUser(User user) {
        user().edit().putString(PREF_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    public static String getAvatarUrl() {
        User user = isLoggedIn() ? getUser() : null;
        return user == null ? null : user.getAvatarS3();
    }

    public static String getLocale() {
        return PrefsManager.getCommunityRoom();
    }

    public static String getCurrentLanguageCode() {
        return PrefsManager.getCommunityRoom();
    }

    public static void setUserBanned() {
        user().edit().putBoolean(PREF_BANNED, true).apply();
    }

    public static void markAsBanned() {
        setUserBanned();
    }

    public static void setPushToken(String token) {
        user().edit().putString(PREF_PUSH_TOKEN, token).apply();
    }

    public static boolean isProStatusSynced() {
        return PrefsManager.isProNickSentToTheServer();
    }

    public static void setProStatusSynced(String nick) {
        PrefsManager.addProNickAsSentToTheServer(nick);
    }

    // Chat

    /**
     * The newest chat message seen, or null when none was stored.
     */
    public static MessageMainScreen getLastMessage() {
        MessageV4 message = PrefsManager.getLastChatMessage();
        return message == null ? null : new MessageMainScreen(message.getI(), message.getN(), message.getT());
    }

    public static int getUnreadMessageCount() {
        return PrefsManager.getMentionCount();
    }

    public static void increaseUnreadMessageCount() {
        PrefsManager.addMentionCount();
    }

    public static ArrayList<String> getUnreadMessageAuthors() {
        return PrefsManager.getUserMentions();
    }

    public static void addUnreadMessageAuthor(String nick) {
        PrefsManager.addUserMention(nick);
    }

    public static void markMentionsSeen() {
        PrefsManager.resetUserMentions();
    }

    /**
     * Never null: empty when nobody is ignored.
     */
    public static List<String> getIgnoredUserList() {
        List<String> nicks = PrefsManager.getIgnoredUserList();
        return nicks == null ? new ArrayList<String>() : nicks;
    }

    public static List<String> getBlockedNicks() {
        return getIgnoredUserList();
    }

    public static void clearIgnoredUsers() {
        PrefsManager.clearIgnoredUsersList();
    }

    public static ServerStats getServerStats() {
        return PrefsManager.getLastServerStats();
    }
}
