/*
 * Keeps the app's user data and settings in Android SharedPreferences, behind static getters and
 * setters that share one Context set by init. Two stores are used: the private "myPreferences"
 * file holds the last-cigarette date and time, nick, password, community room, ignored users and
 * launch counts, and the default preferences hold the rest. Several values are also kept in static
 * caches, where null means "not read yet". Setters write through apply() and then either set or
 * clear the matching cache, and importPreferences clears them so the next reads come from storage.
 * Lists and objects are stored as comma-joined strings or as Gson JSON.
 */
package com.QuaraRio.dejaloYa;

import android.annotation.SuppressLint;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.bean.GCMNewMessage;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.ads.bean.CampaignConfigurationList;
import com.dradaro.android.quitnow.base.util.StringList;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;
import com.dradaro.android.quitnow.usecase.community.bean.Mention;
import com.dradaro.android.quitnow.usecase.community.bean.MentionList;
import com.dradaro.android.quitnow.usecase.community.util.MentionComparator;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The annotation turns off lint's API-level warnings for every member of the class, and the class
 * holds only static state.
 */
@SuppressLint("NewApi")
public class PrefsManager {

    public static final String PREF_RATING_TIME_EXECUTIONS = "ratingTimeExecutions";
    public static final String PREF_NEXT_RATING_TIME = "nextRatingTime";
    public static final String PREF_FEWLADS_CONFIGURATION = "fewladsConfiguration";
    public static final String PREF_LAST_MESSAGE = "lastChatMessageV3";
    /**
     * Codes for where the currency symbol goes, stored as strings under PREF_KEY_POS_CURRENCY;
     * getCurrencyPosition falls back to CURRENCY_LEFT_WITHOUT_SPACE.
     */
    public static final String CURRENCY_LEFT_WITH_SPACE = "1";
    public static final String CURRENCY_LEFT_WITHOUT_SPACE = "2";
    public static final String CURRENCY_RIGHT_WITHOUT_SPACE = "3";
    public static final String CURRENCY_RIGHT_WITH_SPACE = "4";
    public static final String DEFAULT_CURRENCY_CODE = "USD";
    /**
     * Indices into the array returned by getLastSmokedCig; they follow the order in which that
     * array is built: day, month, year, hour, minute.
     */
    public static final int DAY = 0;
    public static final int MONTH = 1;
    public static final int YEAR = 2;
    public static final int HOUR = 3;
    public static final int MINUTE = 4;
    public static final String PREF_USER_PICTURE = "user_picture";
    /**
     * Cigarettes per day, cigarettes per pack and pack price are stored as strings in the default
     * preferences and parsed on read, so unparsable text falls back to the defaults below.
     */
    public static final String PREF_KEY_CIGARROS_DIA = "cigarrosAlDia";
    public static final String PREF_KEY_CIGARROS_PAQUETE = "cigarrosPorPaquete";
    public static final String PREF_KEY_PRECIO_PAQUETE = "precioPaquete";
    public static final String PREF_KEY_POS_CURRENCY = "posDivisa";
    public static final String PREF_KEY_CURRENCY = "prefDivisa";
    public static final String PREF_KEY_BOOL_CUSTOM_CURRENCY = "boolean_custom_currency";
    /**
     * These five ints in "myPreferences" hold the last cigarette's date and time;
     * isPersonalDataEmpty treats the data as missing if any one of them is absent.
     */
    public static final String PREF_KEY_DIA_DF = "diaDF";
    public static final String PREF_KEY_MES_DF = "mesDF";
    public static final String PREF_KEY_ANO_DF = "anoDF";
    public static final String PREF_KEY_HORA_DF = "horaDF";
    public static final String PREF_KEY_MINUTO_DF = "minDF";
    public static final String PREF_EXECUTIONS = "executions";
    public static final String PREF_LAST_LOCAL_AVATAR = "last_local_avatar";
    public static final String PREF_KEY_GENDER = "gender";
    public static final String GENDER_MALE = "Male";
    public static final String GENDER_FEMALE = "Female";
    public static final String PREF_KEY_SERVER_STATS = "SERVER_STATS";
    public static final String PREF_KEY_USERS_MENTION = "user_mention";
    public static final String PREF_KEY_NEW_MENTIONS = "new_mentions";
    public static final String PREF_KEY_MENTIONS_COUNT = "mentions_count";
    public static final String PREF_KEY_IGNORED_USERS = "ignoredUsers";
    public static final String PREF_NEXT_MORE_ACHIEVEMENTS_NOTIFICATION_TIME = "nextMoreAchievementsNotificationTime";
    /**
     * Defaults used when a stored count or price is missing or cannot be parsed.
     */
    private static final String DEFAULT_VALUE_CIGARROS_DIA = "10";
    private static final String DEFAULT_VALUE_CIGARROS_PAQUETE = "20";
    private static final String DEFAULT_VALUE_PRECIO_PAQUETE = "3";
    private static final String PREF_KEY_NICK = "nick";
    private static final String PREF_CRYPTED_PASSWORD = "cryptedPassword";
    private static final String PREF_LOCALE = "locale";
    private static final String PREF_KEY_COOKIES_POLICY_SHOULD_APPEAR = "cookyes_policy";
    private static final String PREF_KEY_QUITTERS_CACHE = "quitters_cache";
    private static final String PREF_FIRST_EXECUTION_TIMESTAMP = "firstExecutionTimestamp";
    private static final String PREF_KEY_ACHIEVEMENTS_NOTIFICATIONS = "achievements_notifications";
    private static final String PREF_KEY_ACHIEVEMENTS_NOTIFIATIONS_SOUND = "preferences_achievements_notifications_sound";
    private static final String PREF_KEY_ACHIEVEMENTS_NOTIFIATIONS_VIBRATION = "preferences_achievements_notifications_vibration";
    private static final String PREF_KEY_HEALTH_NOTIFICATIONS = "healths_notifications";
    private static final String PREF_KEY_HEALTH_NOTIFIATIONS_SOUND = "preferences_health_notifications_sound";
    private static final String PREF_KEY_HEALTH_NOTIFIATIONS_VIBRATION = "preferences_health_notifications_vibration";
    public static final String PREF_KEY_CHAT_NOTIFICATIONS = "preferences_chat_notifications";
    public static final String PREF_KEY_CHAT_NOTIFIATIONS_SOUND = "preferences_chat_notifications_sound";
    public static final String PREF_KEY_CHAT_NOTIFIATIONS_VIBRATION = "preferences_chat_notifications_vibration";
    private static final String PREF_KEY_SAVED_PRO_USERS = "saved_pro_users";
    private static final String PREF_KEY_LAST_WIDGET_ANALYTICS_EVENT_TIME = "last_widget_analytics_event_time";
    private static final String PREF_KEY_RULES_READED = "rules_readed";
    private static final String PREF_KEY_LAST_JSON_MESSAGES = "last_json_messages";
    private static final String PREF_KEY_LAST_READ_MESSAGE_ID = "last_read_message_id";
    /**
     * One shared Gson instance, used for mentions, the Fewlads configuration, pro nicks and server
     * stats.
     */
    private static final Gson GSON = new Gson();
    /**
     * Set by init; every method without a Context parameter reads preferences through it, so init
     * must run before them.
     */
    private static Context context;
    /**
     * Compared case-insensitively with the locale's country in shouldShowCookiesPolicyDialog.
     */
    private static String[] EUROPEAN_COUNTRY_CODES = new String[]{
            "BE", "BG", "CZ", "DK", "DE", "EE", "IE", "EL", "ES", "FR", "HR", "IT", "CY", "LV",
            "LT", "LU", "HU", "MT", "NL", "AT", "PL", "PT", "RO", "SI", "SK", "FI", "SE", "UK",
            "GR", "GB"};
    /**
     * Caches of stored values; null means the value must be read again from preferences on the
     * next get.
     */
    private static int[] lastSmokedCigCache = null;
    private static String cacheCurrency = null;
    private static Integer cacheCigarrosAlDia = null;
    private static Integer cacheCigsByPack = null;
    private static Double cachePackPrice = null;
    private static String cacheCurrencyPosition = null;
    private static String cacheGender = null;
    private static Boolean cacheIsUsingCustomCurrency = null;
    private static String cacheNick = null;
    private static String cacheCryptedPassword = null;
    private static String cacheLocale = null;
    private static CampaignConfigurationList cacheFewladsConfiguration = null;
    /**
     * Static, so launches are counted at most once per process, however many times
     * addApplicationExecutionIfNeeded is called.
     */
    private static boolean executionAdded = false;

    /**
     * A later call replaces the stored context for every method of the class.
     */
    public static void init(Context context) {
        PrefsManager.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Tells the system backup that the preferences changed, so QuitNowBackupAgent saves them at
     * its next pass. The flags name what changed: the quit data and the settings.
     */
    public static void exportPreferences(Context context, boolean quitData, boolean settings) {
        // When both flags are false, nothing is reported to the backup service.
        if (quitData || settings) {
            new BackupManager(context).dataChanged();
        }
    }

    /**
     * Takes in what the system backup restored or another process wrote: the in-memory copies of
     * the settings, and of the quit data when quitData is set, are dropped, so the next reads
     * come from the stored preferences.
     */
    public static void importPreferences(Context context, boolean quitData) {
        // Only the caches are dropped here; stored values are left as they are, and each getter
        // reloads its value on its next call.
        cacheCurrency = null;
        cacheCigarrosAlDia = null;
        cacheCigsByPack = null;
        cachePackPrice = null;
        cacheCurrencyPosition = null;
        cacheGender = null;
        cacheIsUsingCustomCurrency = null;
        // The quit date is cleared together with Quitter's cache, so both are rebuilt from the
        // restored date.
        if (quitData) {
            lastSmokedCigCache = null;
            Quitter.clearCache();
        }
    }

    /**
     * The date is split into fields in the default time zone and written by two separate apply()
     * calls, each of which clears the date cache.
     */
    public static void setDateLastCig(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        setDateLastCig(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setTimeLastCig(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * month is Calendar's zero-based month (0 is January), because getLastSmokedCigInMillis passes
     * it straight back to Calendar.MONTH.
     */
    public static void setDateLastCig(int year, int month, int day) {
        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPrefs.edit();
        editor.putInt(PREF_KEY_DIA_DF, day);
        editor.putInt(PREF_KEY_MES_DF, month);
        editor.putInt(PREF_KEY_ANO_DF, year);
        editor.apply();
        // The cache is cleared after the write, so the next getLastSmokedCig builds a new array
        // from the updated values.
        lastSmokedCigCache = null;
    }

    public static void setTimeLastCig(int hour, int min) {
        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPrefs.edit();
        editor.putInt(PREF_KEY_HORA_DF, hour);
        editor.putInt(PREF_KEY_MINUTO_DF, min);
        editor.apply();
        lastSmokedCigCache = null;
    }

    public static boolean isPersonalDataEmpty(Context context) {
        return isPersonalDataEmpty();
    }

    /**
     * A partly written date, for example a day without a minute, counts as empty.
     */
    public static boolean isPersonalDataEmpty() {
        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        return !mySharedPrefs.contains(PREF_KEY_DIA_DF) || !mySharedPrefs.contains(PREF_KEY_MES_DF) || !mySharedPrefs.contains(PREF_KEY_ANO_DF) ||
                !mySharedPrefs.contains(PREF_KEY_HORA_DF) || !mySharedPrefs.contains(PREF_KEY_MINUTO_DF);
    }

    public static int[] getLastSmokedCig(Context context) {
        return getLastSmokedCig();
    }

    /**
     * The returned array is the cached instance itself, shared by all callers until a setter or
     * reset clears it, so callers must not change its elements.
     */
    public static int[] getLastSmokedCig() {
        if (lastSmokedCigCache == null) {
            SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);

            // If any field is missing, reset stores the current moment. apply() updates the
            // in-memory store at once, so the reads below already see those values and never fall
            // back to the 0 defaults.
            if (!mySharedPrefs.contains(PREF_KEY_DIA_DF) || !mySharedPrefs.contains(PREF_KEY_MES_DF) ||
                    !mySharedPrefs.contains(PREF_KEY_ANO_DF) || !mySharedPrefs.contains(PREF_KEY_HORA_DF) ||
                    !mySharedPrefs.contains(PREF_KEY_MINUTO_DF)) {
                reset();
                Quitter.clearCache();
            }
            // Built in DAY, MONTH, YEAR, HOUR, MINUTE order, which is the order the index
            // constants expect.
            lastSmokedCigCache = new int[]{mySharedPrefs.getInt(PREF_KEY_DIA_DF, 0), mySharedPrefs.getInt(PREF_KEY_MES_DF, 0),
                    mySharedPrefs.getInt(PREF_KEY_ANO_DF, 0), mySharedPrefs.getInt(PREF_KEY_HORA_DF, 0),
                    mySharedPrefs.getInt(PREF_KEY_MINUTO_DF, 0)};
        }
        return lastSmokedCigCache;
    }

    /**
     * The stored fields are applied to a calendar in the default time zone, with seconds and
     * milliseconds forced to 0, so the result is a whole-minute timestamp.
     */
    public static long getLastSmokedCigInMillis() {
        int[] dateTime = getLastSmokedCig();
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(Calendar.YEAR, dateTime[PrefsManager.YEAR]);
        gc.set(Calendar.MONTH, dateTime[PrefsManager.MONTH]);
        gc.set(Calendar.DAY_OF_MONTH, dateTime[PrefsManager.DAY]);
        gc.set(Calendar.HOUR_OF_DAY, dateTime[PrefsManager.HOUR]);
        gc.set(Calendar.MINUTE, dateTime[PrefsManager.MINUTE]);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        //GregorianCalendar => (long)timeInMillis
        return gc.getTimeInMillis();
    }

    /**
     * Sets the last cigarette to the current minute, writing all five fields in a single apply.
     */
    public static void reset() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPrefs.edit();
        editor.putInt(PREF_KEY_DIA_DF, day);
        editor.putInt(PREF_KEY_MES_DF, month);
        editor.putInt(PREF_KEY_ANO_DF, year);
        editor.putInt(PREF_KEY_HORA_DF, hour);
        editor.putInt(PREF_KEY_MINUTO_DF, minute);
        editor.apply();
        lastSmokedCigCache = null;
    }

    /**
     * With no custom currency, the symbol comes from the default locale's currency, or from US
     * dollars when that fails. With a custom currency, the stored string wins and the locale
     * symbol is only the fallback. cacheCurrency is read here and cleared by setters.
     */
    public static String getCurrency() {
        String symbol;
        if (cacheCurrency == null) {
            if (!isUsingCustomCurrency()) {
                try {
                    // Currency.getInstance(Locale) throws IllegalArgumentException when the
                    // locale's country has no ISO currency, for example a locale with only a
                    // language.
                    symbol = Currency.getInstance(Locale.getDefault()).getSymbol();
                } catch (IllegalArgumentException e) {
                    symbol = Currency.getInstance("USD").getSymbol();
                }
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                try {
                    // The default is worked out before the read, so the same
                    // IllegalArgumentException can happen here even when a custom symbol is
                    // stored; the catch then reads again with the dollar symbol as the default.
                    symbol = prefs.getString(PREF_KEY_CURRENCY, Currency.getInstance(Locale.getDefault()).getSymbol());
                } catch (IllegalArgumentException e) {
                    symbol = prefs.getString(PREF_KEY_CURRENCY, Currency.getInstance("USD").getSymbol());
                }
            }
        } else {
            symbol = cacheCurrency;
        }
        return symbol;
    }

    /**
     * Clearing the cache makes the next getCurrency read the new value.
     */
    public static void setCurrency(String currency) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_CURRENCY, currency).apply();
        cacheCurrency = null;
    }

    /**
     * The count is parsed once and cached. Blank text gives 10, and text that does not parse, such
     * as "ten", also gives the default of 10.
     */
    public static int getCigDays() {
        if (cacheCigarrosAlDia == null) {
            String cigarrosAlDia = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_CIGARROS_DIA, DEFAULT_VALUE_CIGARROS_DIA);
            if (cigarrosAlDia.trim().equals("")) {
                //Usuarios que dejaron el campo en blanco
                cacheCigarrosAlDia = 10;
            } else {
                try {
                    cacheCigarrosAlDia = Integer.parseInt(cigarrosAlDia);
                } catch (NumberFormatException e) {
                    cacheCigarrosAlDia = Integer.parseInt(DEFAULT_VALUE_CIGARROS_DIA);
                }
            }
        }

        return cacheCigarrosAlDia;
    }

    /**
     * The text is stored before it is parsed. If parsing fails, the bad string stays stored, the
     * cache keeps its old value, and the exception is logged to Crashlytics.
     */
    public static void setCigsDays(String cigsDays) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PREF_KEY_CIGARROS_DIA, cigsDays);
            editor.apply();
            cacheCigarrosAlDia = Integer.valueOf(cigsDays);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Any parse failure, including the stored text being blank, falls back to 20 per pack.
     */
    public static int getCigsByPack() {
        if (cacheCigsByPack == null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            try {
                cacheCigsByPack = Integer.parseInt(defaultSharedPreferences.getString(PREF_KEY_CIGARROS_PAQUETE, DEFAULT_VALUE_CIGARROS_PAQUETE));
            } catch (Exception e) {
                cacheCigsByPack = Integer.parseInt(DEFAULT_VALUE_CIGARROS_PAQUETE);
            }
        }
        return cacheCigsByPack;
    }

    /**
     * An empty string is ignored. A null argument throws inside the try and is logged, so nothing
     * is stored.
     */
    public static void setCigsByPack(String cigsByPack) {
        try {
            if (!cigsByPack.equals("")) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.edit().putString(PREF_KEY_CIGARROS_PAQUETE, cigsByPack).apply();
                cacheCigsByPack = Integer.valueOf(cigsByPack);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The price is parsed as a double with '.' as the decimal mark, which is the form setPackPrice
     * stores; unparsable text gives 3.
     */
    public static double getPackPrice() {
        if (cachePackPrice == null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            try {
                cachePackPrice = Double.parseDouble(defaultSharedPreferences.getString(PREF_KEY_PRECIO_PAQUETE, DEFAULT_VALUE_PRECIO_PAQUETE));
            } catch (Exception e) {
                cachePackPrice = Double.parseDouble(DEFAULT_VALUE_PRECIO_PAQUETE);
            }
        }
        return cachePackPrice;
    }

    /**
     * Several copies of one separator are read as thousands separators and removed, for example
     * "1.234.567" becomes "1234567". A single separator is kept as the decimal mark, so "3,50" is
     * stored as "3.50" and cached as 3.5.
     */
    public static void setPackPrice(String packPrice) {
        if (packPrice.contains(".")) {
            if (packPrice.indexOf(".") != packPrice.lastIndexOf(".")) { //15.000.24
                packPrice = packPrice.replaceAll("\\.", ""); //1500024
            }
        }
        if (packPrice.contains(",")) {
            if (packPrice.indexOf(",") != packPrice.lastIndexOf(",")) { //15,000,24
                packPrice = packPrice.replaceAll(",", ""); //1500024
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Commas become dots before storing, so getPackPrice can parse the text with
        // Double.parseDouble.
        editor.putString(PREF_KEY_PRECIO_PAQUETE, packPrice.replaceAll(",", ".")).apply(); //reemplaza toda "," por "."

        // If parsing fails, the string is still stored, but the cache keeps its previous value
        // until the next reload.
        try {
            cachePackPrice = Double.parseDouble(packPrice.replaceAll(",", "."));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The value is one of the CURRENCY_* codes, or whatever string setCurrencyPosition was given.
     */
    public static String getCurrencyPosition() {
        if (cacheCurrencyPosition == null) {
            //Si no has puesto nada entonces se preselecciona la posicion a la izquierda sin espacio
            cacheCurrencyPosition = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_POS_CURRENCY, CURRENCY_LEFT_WITHOUT_SPACE);
        }

        return cacheCurrencyPosition;
    }

    /**
     * The currency cache is cleared together with the position, so both are read fresh.
     */
    public static void setCurrencyPosition(String position) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_KEY_POS_CURRENCY, position).apply();
        cacheCurrencyPosition = position;
        cacheCurrency = null;
    }

    /**
     * Returns null until a gender has been set; GENDER_MALE and GENDER_FEMALE are the named
     * values.
     */
    public static String getGender() {
        if (cacheGender == null) {
            cacheGender = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_GENDER, null);
        }

        return cacheGender;
    }

    public static void setGender(String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_KEY_GENDER, value).apply();
        cacheGender = value;
    }

    /**
     * The flag is read once and cached; it is false if it was never set.
     */
    public static boolean isUsingCustomCurrency() {
        if (cacheIsUsingCustomCurrency == null) {
            cacheIsUsingCustomCurrency = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_BOOL_CUSTOM_CURRENCY, false);
        }

        return cacheIsUsingCustomCurrency;
    }

    /**
     * The currency cache is dropped so that getCurrency switches between the locale symbol and the
     * stored symbol on its next call.
     */
    public static void setUsingCustomCurrency(boolean isCustomCurrency) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_BOOL_CUSTOM_CURRENCY, isCustomCurrency);
        editor.apply();
        cacheIsUsingCustomCurrency = isCustomCurrency;
        cacheCurrency = null;
    }

    /**
     * Returns null when no nick is stored. The cache holds null in that case too, so each call
     * reads the file again until a nick exists.
     */
    public static String getNick() {
        if (cacheNick == null) {
            cacheNick = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString(PREF_KEY_NICK, null);
        }

        return cacheNick;
    }

    /**
     * A null argument removes the key instead of storing null, and the cache follows the argument.
     */
    public static void setNick(String userName) {
        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPrefs.edit();
        if (userName != null) {
            editor.putString(PREF_KEY_NICK, userName);
        } else {
            editor.remove(PREF_KEY_NICK);
        }
        editor.apply();
        cacheNick = userName;
    }

    /** The old screens' form; the nick does not depend on the context. */
    public static String getNick(Context context) {
        return getNick();
    }

    /** The old screens' form; the password does not depend on the context. */
    public static String getCryptedPassword(Context context) {
        return getCryptedPassword();
    }

    /**
     * Cached the same way as the nick; returns null when no password is stored.
     */
    public static String getCryptedPassword() {
        if (cacheCryptedPassword == null) {
            cacheCryptedPassword = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString(PREF_CRYPTED_PASSWORD, null);
        }

        return cacheCryptedPassword;
    }

    /**
     * As with setNick, null removes the stored value.
     */
    public static void setCryptedPassword(String cryptedPassword) {
        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPrefs.edit();

        if (cryptedPassword != null) {
            editor.putString(PREF_CRYPTED_PASSWORD, cryptedPassword);
        } else {
            editor.remove(PREF_CRYPTED_PASSWORD);
        }
        editor.apply();
        cacheCryptedPassword = cryptedPassword;
    }

    public static String getCommunityRoom() {
        //Devuelve el ultimo locale seleccionado. Si no ha entrado a la comunidad entonces devuelve
        //el que pilla por el sistema

        if (cacheLocale == null) {
            // A room saved by setLocale takes precedence over the system locale.
            String lastRoom = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString(PREF_LOCALE, null);
            if (lastRoom == null) {
                String locale = java.util.Locale.getDefault().toString();

                if (locale.equalsIgnoreCase("en_UK") ||
                        locale.equalsIgnoreCase("en_GB")) {
                    cacheLocale = "e3"; //Si es de GB entonces entra por defecto a e3
                } else if (locale.equalsIgnoreCase("fr_CA")) {
                    cacheLocale = "f3"; //Si es de CA entonces entra por defecto a f3
                } else {
                    // Otherwise the room is the language part of the locale, for example "pt_BR"
                    // gives "pt". The result is cached, so a later change of system locale is not
                    // seen until setLocale runs.
                    cacheLocale = locale.substring(0, 2);
                }
            } else {
                cacheLocale = lastRoom;
            }
        }

        return cacheLocale;
    }

    /**
     * The value is stored under PREF_LOCALE and becomes the room that getCommunityRoom returns,
     * replacing any cached default.
     */
    public static void setLocale(String locale) {
        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPrefs.edit();
        editor.putString(PREF_LOCALE, locale);
        editor.apply();
        cacheLocale = locale;
    }

    /**
     * Ignored nicks are kept as one comma-joined string: with "ann,bob" stored, adding "carl"
     * stores "ann,bob,carl". A nick that is already present is not added again.
     */
    public static void addIgnoreUser(String nick) {
        SharedPreferences prefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        String ignoredUsers = prefs.getString(PREF_KEY_IGNORED_USERS, null);
        if (ignoredUsers == null) {
            prefs.edit().putString(PREF_KEY_IGNORED_USERS, nick).apply();
        } else {
            // Each stored nick is compared whole, so "ann" is added even when "joanna" is stored.
            if (!getIgnoredUserList().contains(nick)) {
                prefs.edit().putString(PREF_KEY_IGNORED_USERS, ignoredUsers.concat(",").concat(nick)).apply();
            }
        }
    }

    /**
     * Returns null, not an empty list, when no nicks are stored; otherwise it splits on commas and
     * trims each entry.
     */
    public static ArrayList<String> getIgnoredUserList() {
        ArrayList<String> ignoredList = null;
        String ignoredUsers = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString(PREF_KEY_IGNORED_USERS, null);
        if (ignoredUsers != null) {
            String[] ignoredArray = ignoredUsers.split(",");
            ignoredList = new ArrayList<String>(ignoredArray.length);
            for (String anIgnoredArray : ignoredArray) {
                ignoredList.add(anIgnoredArray.trim());
            }
        }
        return ignoredList;
    }

    /**
     * Writing null through the editor removes the key, so getIgnoredUserList returns null
     * afterwards.
     */
    public static void clearIgnoredUsersList() {
        SharedPreferences mySharedPrefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPrefs.edit();
        editor.putString(PREF_KEY_IGNORED_USERS, null);
        editor.apply();
    }

    /**
     * Each id in AchievementUtils.ACHIEVEMENTS_IDS is set to false in one batch, written by a
     * single apply.
     */
    public static void restoreAchievementsStatus() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < AchievementUtils.ACHIEVEMENTS_IDS.length; i++) {
            editor.putBoolean(AchievementUtils.ACHIEVEMENTS_IDS[i], false);
        }
        editor.apply();
    }

    /**
     * The achievement, health and chat notification toggles below all default to enabled when they
     * have never been set.
     */
    public static boolean isAchievementsNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_ACHIEVEMENTS_NOTIFICATIONS, true);
    }

    public static void setAchievementsNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_ACHIEVEMENTS_NOTIFICATIONS, value).apply();
    }

    public static boolean isAchievementsSoundNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_ACHIEVEMENTS_NOTIFIATIONS_SOUND, true);
    }

    public static void setAchievementsSoundNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_ACHIEVEMENTS_NOTIFIATIONS_SOUND, value).apply();
    }

    public static boolean isAchievementsVibrationNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_ACHIEVEMENTS_NOTIFIATIONS_VIBRATION, true);
    }

    public static void setAchievementsVibrationNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_ACHIEVEMENTS_NOTIFIATIONS_VIBRATION, value).apply();
    }

    public static boolean isHealthNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_HEALTH_NOTIFICATIONS, true);
    }

    public static void setHealthNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_HEALTH_NOTIFICATIONS, value).apply();
    }

    public static boolean isHealthSoundNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_HEALTH_NOTIFIATIONS_SOUND, true);
    }

    public static void setHealthSoundNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_HEALTH_NOTIFIATIONS_SOUND, value).apply();
    }

    public static boolean isHealthVibrationNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_HEALTH_NOTIFIATIONS_VIBRATION, true);
    }

    public static void setHealthVibrationNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_HEALTH_NOTIFIATIONS_VIBRATION, value).apply();
    }

    /**
     * Uses the same comma-joined format as the ignored users but does not check for duplicates, so
     * adding "ann" twice stores "ann,ann".
     */
    public static void addUserMention(String user) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        String usersMention = prefs.getString(PREF_KEY_USERS_MENTION, null);
        if (usersMention == null) {
            editor.putString(PREF_KEY_USERS_MENTION, user);
        } else {
            editor.putString(PREF_KEY_USERS_MENTION, usersMention.concat(",").concat(user));
        }
        editor.apply();
    }

    /**
     * Returns null when nothing is stored; otherwise it returns the trimmed nicks in the order
     * they were added.
     */
    public static ArrayList<String> getUserMentions() {
        ArrayList<String> ignoredList = null;
        String usersMention = (PreferenceManager.getDefaultSharedPreferences(context)).getString(PREF_KEY_USERS_MENTION, null);

        if (usersMention != null) {
            String[] mentionsArray = usersMention.split(",");
            ignoredList = new ArrayList<String>(mentionsArray.length);
            for (String mention : mentionsArray) {
                ignoredList.add(mention.trim());
            }
        }

        return ignoredList;
    }

    /**
     * Only the first two entries are compared. If the first was sent longer ago than the second,
     * for example 120 s and then 30 s, the list is sorted by ascending secondsAgo, which puts the
     * newest mention first. The caller's list is sorted in place and then stored as JSON.
     */
    public static void saveMentions(MentionList result) {
        //Verifica que la lista se envia en orden del más reciente al más antiguo.
        if (result.size() >= 2) {
            if (result.get(0).getSecondsAgo() > result.get(1).getSecondsAgo()) {
                Collections.sort(result, new Comparator<Mention>() {
                    @Override
                    public int compare(Mention lhs, Mention rhs) {
                        return lhs.getSecondsAgo().compareTo(rhs.getSecondsAgo());
                    }
                });
            }
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(PREF_KEY_NEW_MENTIONS, GSON.toJson(result));
        editor.apply();
    }

    /**
     * Returns an empty list when the user is not logged in, when nothing is stored, or when the
     * JSON fails to parse. Otherwise the stored list is sorted with MentionComparator and passed
     * through getMentionsWithoutIgnoredUsers.
     */
    public static MentionList getMentions() {
        if (isLoggedIn()) {
            try {
                String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_NEW_MENTIONS, null);

                if (json == null) {
                    return new MentionList();
                } else {
                    MentionList mentions = GSON.fromJson(json, MentionList.class);
                    Collections.sort(mentions, new MentionComparator());
                    return mentions.getMentionsWithoutIgnoredUsers();
                }
            } catch (Exception e) {
                //Si algo ha ido mal
                return new MentionList();
            }
        } else {
            //Si no has hecho login en la app entonces simplemente no has de recibir menciones
            return new MentionList();
        }
    }

    /**
     * Reads the current count (0 if unset), adds one and writes the result back.
     */
    public static void addMentionCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_MENTIONS_COUNT, prefs.getInt(PREF_KEY_MENTIONS_COUNT, 0) + 1);
        editor.apply();
    }

    public static int getMentionCount(Context context) {
        return getMentionCount();
    }

    public static int getMentionCount() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_KEY_MENTIONS_COUNT, 0);
    }

    /**
     * The mentioning users and the count are cleared together; putString with null removes the
     * key.
     */
    public static void resetUserMentions() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_USERS_MENTION, null);
        editor.putInt(PREF_KEY_MENTIONS_COUNT, 0);
        editor.apply();
    }

    /**
     * The user accepted the community rules of the old chat (QNCommunityRulesActivity).
     */
    public static boolean isRulesReaded(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_RULES_READED, false);
    }

    /**
     * Once set, the flag stays true; no method in the class sets it back to false.
     */
    public static void setRulesReaded(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_KEY_RULES_READED, true).apply();
    }

    /**
     * The old chat's last list of messages (the server's JSON), shown at once when it opens again;
     * null when none was kept.
     */
    public static String getLastJsonMessages(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_LAST_JSON_MESSAGES, null);
    }

    /**
     * The JSON string is stored exactly as given, and getLastJsonMessages returns it unchanged.
     */
    public static void setLastJsonMessages(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_KEY_LAST_JSON_MESSAGES, json).apply();
    }

    /**
     * The id of the last chat message read in the current room; 0 after a change of room.
     */
    public static void setLastReadMessageId(Context context, int id) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_KEY_LAST_READ_MESSAGE_ID, id).apply();
    }

    /**
     * Clears the count of new mentions; the mentioning users stay (see resetUserMentions).
     */
    public static void resetMentionCount(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_KEY_MENTIONS_COUNT, 0).apply();
    }

    /**
     * Forgets the saved mentions (see saveMentions).
     */
    public static void clearMentionsList(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_KEY_NEW_MENTIONS).apply();
    }

    /**
     * Puts a mention that came by push first in the saved mentions.
     */
    public static void addMention(Context context, GCMNewMessage message) {
        // The new mention is built from the push message's author, avatar, text and locale, with
        // secondsAgo 0 because it has just arrived.
        Mention mention = new Mention();
        mention.nick = message.author;
        mention.avatarS3 = message.authorAvatarUrl;
        mention.message = message.textMessage;
        mention.locale = message.locale;
        mention.secondsAgo = 0L;
        // A push carries no id: the next mention list from the server replaces this one.
        mention.id = 0;
        // When the user is not logged in, getMentions returns an empty list, so the saved list
        // holds only this mention.
        MentionList mentions = getMentions();
        // Because the new entry has secondsAgo 0, saveMentions does not re-sort the list: the
        // first entry is never older than the second.
        mentions.add(0, mention);
        saveMentions(mentions);
    }

    public static boolean isChatNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_CHAT_NOTIFICATIONS, true);
    }

    public static void setChatNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_CHAT_NOTIFICATIONS, value).apply();
    }

    public static boolean isChatSoundNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_CHAT_NOTIFIATIONS_SOUND, true);
    }

    public static void setChatSoundNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_CHAT_NOTIFIATIONS_SOUND, value).apply();
    }

    public static boolean isChatVibrationNotificationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_CHAT_NOTIFIATIONS_VIBRATION, true);
    }

    public static void setChatVibrationNotificationsEnabled(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_CHAT_NOTIFIATIONS_VIBRATION, value).apply();
    }

    /**
     * Each widget has its own key, the prefix plus its name. A widget that has never sent an event
     * reads 0, so it gets true; after that, true only comes once strictly more than a day has
     * passed.
     */
    public static boolean shouldSendWidgetAnalyticsEvent(String widgetName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long lastRequest = prefs.getLong(PREF_KEY_LAST_WIDGET_ANALYTICS_EVENT_TIME + widgetName, 0);

        long now = Calendar.getInstance().getTimeInMillis();
        // 86,400,000 ms fits in an int, so the multiplication does not overflow before it is
        // widened to long.
        long oneDayInMillis = 1000 * 60 * 60 * 24;
        return now - lastRequest > oneDayInMillis;
    }

    public static void saveLastWidgetAnalyticsEventTime(String widgetName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PREF_KEY_LAST_WIDGET_ANALYTICS_EVENT_TIME + widgetName, Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    /**
     * Gson returns null for a null string, so this gives null when nothing is stored; parse errors
     * are swallowed and also give null.
     */
    public static MessageV4 getLastChatMessage() {
        String pref = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LAST_MESSAGE, null);
        MessageV4 lastMessage = null;
        try {
            lastMessage = new Gson().fromJson(pref, MessageV4.class);
        } catch (Exception e) {
        }
        return lastMessage;
    }

    public static void setLastChatMessage(MessageV4 message) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_LAST_MESSAGE, new Gson().toJson(message));
        editor.apply();
    }

    public static String getUserPicture() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_USER_PICTURE, null);
    }

    public static void setUserPicture(String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_USER_PICTURE, value).apply();
    }

    /**
     * True only when both the nick and the encrypted password are stored and non-empty;
     * getMentions relies on this.
     */
    public static boolean isLoggedIn() {
        String nick = getNick();
        String password = getCryptedPassword();
        return nick != null && password != null && !nick.isEmpty() && !password.isEmpty();
    }

    /**
     * The configuration is parsed from JSON on the first call and cached. The method returns null
     * while nothing is stored, and each call reads again until something is.
     */
    public static CampaignConfigurationList getFewladsConfiguration() {
        if (cacheFewladsConfiguration == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs.contains(PREF_FEWLADS_CONFIGURATION)) {
                String json = prefs.getString(PREF_FEWLADS_CONFIGURATION, null);
                if (json != null) {
                    cacheFewladsConfiguration = GSON.fromJson(json, CampaignConfigurationList.class);
                }
            }
        }

        return cacheFewladsConfiguration;
    }

    /**
     * The cache holds the caller's object itself, not the parsed copy of the stored JSON.
     */
    public static void setFewladsConfiguration(CampaignConfigurationList data) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(PREF_FEWLADS_CONFIGURATION, GSON.toJson(data)).apply();
        cacheFewladsConfiguration = data;
    }

    /**
     * A stored 0 means "not scheduled". The first call schedules the prompt one week from now and
     * stores that time, so later calls return the same value.
     */
    public static long getNextRatingTime() {
        long nextRatingTime = PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_NEXT_RATING_TIME, 0);

        if (nextRatingTime == 0) {
            nextRatingTime = setNextRatingTimeInAWeek();
        }

        return nextRatingTime;
    }

    public static long setNextRatingTimeInAWeek() {
        // 7 days is 604,800,000 ms, added to the current time.
        long nextRatingTime = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);
        try {
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.edit().putLong(PREF_NEXT_RATING_TIME, nextRatingTime).apply();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } finally {
            // The computed time is returned even when storing it failed and was logged.
            return nextRatingTime;
        }
    }

    public static long setNextRatingTimeNever() {
        // Long.MAX_VALUE stays later than any current time, so a check against the clock never
        // comes due.
        long nextRatingTime = Long.MAX_VALUE;
        try {
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                prefs.edit().putLong(PREF_NEXT_RATING_TIME, nextRatingTime).apply();
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        } finally {
            return nextRatingTime;
        }
    }

    public static int getRatingTimeExecutions() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_RATING_TIME_EXECUTIONS, 0);
    }

    /**
     * A read-then-write increment, which adds one to the stored count (0 when unset).
     */
    public static void addRatingTimeExecution() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(PREF_RATING_TIME_EXECUTIONS, getRatingTimeExecutions() + 1).apply();
    }

    /**
     * Both conditions are required: the device locale's country must be in the European list, and
     * the stored flag must be true. A device that never had the flag enabled reads false.
     */
    public static boolean shouldShowCookiesPolicyDialog() {
        boolean result = false;
        String userCountryCode = Locale.getDefault().getCountry();
        // The country part of the locale is compared with the list: "de_DE" gives "DE".
        if (userCountryCode.length() > 2) {
            userCountryCode = userCountryCode.substring(0, 2);
        }
        boolean isEuropean = false;
        for (String countryCode : EUROPEAN_COUNTRY_CODES) {
            if (countryCode.equalsIgnoreCase(userCountryCode)) {
                isEuropean = true;
                break;
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (isEuropean && prefs.getBoolean(PREF_KEY_COOKIES_POLICY_SHOULD_APPEAR, false)) {
            result = true;
        }

        return result;
    }

    /**
     * The remote app configuration turns the dialog on. A user who has accepted it already keeps
     * it off.
     */
    public static void enableCookiesPolicyDialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The check for the key means a stored false, written when the user accepted, is never
        // overwritten with true.
        if (!prefs.contains(PREF_KEY_COOKIES_POLICY_SHOULD_APPEAR)) {
            prefs.edit().putBoolean(PREF_KEY_COOKIES_POLICY_SHOULD_APPEAR, true).apply();
        }
    }

    /**
     * Stores false rather than removing the key, so enableCookiesPolicyDialog leaves the dialog
     * off afterwards.
     */
    public static void setCookiesPolicyDialogAsAccepted() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_COOKIES_POLICY_SHOULD_APPEAR, false);
        editor.apply();
    }

    /**
     * The count is incremented at most once per process. Each call after the first is ignored
     * until the process restarts.
     */
    public static void addApplicationExecutionIfNeeded() {
        if (!executionAdded) {
            int executions = getApplicationExecutions();
            executions++;

            SharedPreferences prefs = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
            prefs.edit().putInt(PREF_EXECUTIONS, executions).apply();

            // The first launch time is written only once, and getDaysSinceFirstExecution measures
            // from it.
            if (!prefs.contains(PREF_FIRST_EXECUTION_TIMESTAMP)) {
                prefs.edit().putLong(PREF_FIRST_EXECUTION_TIMESTAMP, System.currentTimeMillis()).apply();
            }

            executionAdded = true;
        }
    }

    public static int getApplicationExecutions() {
        return context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getInt(PREF_EXECUTIONS, 0);
    }

    /**
     * The elapsed time is truncated to whole days, so 36 hours gives 1. The method returns 0 when
     * no first launch has been stored.
     */
    public static int getDaysSinceFirstExecution() {
        long firstExecutionTimestamp = context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getLong(PREF_FIRST_EXECUTION_TIMESTAMP, 0);
        if (firstExecutionTimestamp != 0) {
            long seconds = (System.currentTimeMillis() - firstExecutionTimestamp) / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            int days = (int) (hours / 24);
            return days;
        } else {
            return 0;
        }
    }

    /**
     * The nicks are kept as a JSON array; a new empty list is returned when none are stored.
     */
    private static List<String> getListOfProNicksSentToTheServer(Context context) {
        List<String> list;
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_SAVED_PRO_USERS, null);
        if (json != null) {
            list = GSON.fromJson(json, StringList.class);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Nicks are lowercased before they are compared and stored, so "Ann" and "ann" count as the
     * same nick.
     */
    public static void addProNickAsSentToTheServer(String nick) {
        nick = nick.toLowerCase();
        List<String> list = getListOfProNicksSentToTheServer(context);
        if (!list.contains(nick)) {
            list.add(nick);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_KEY_SAVED_PRO_USERS, GSON.toJson(list)).apply();
        }
    }

    public static boolean isProNickSentToTheServer() {
        // Expects a stored nick: getNick returns null when none is set, and the nick is lowercased
        // to match how addProNickAsSentToTheServer stores it.
        String nick = PrefsManager.getNick().toLowerCase();
        List<String> list = getListOfProNicksSentToTheServer(context);
        boolean isNickSaved = list.contains(nick);
        return isNickSaved;
    }

    public static long getNextMoreAchievementsNotificationTime() {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_NEXT_MORE_ACHIEVEMENTS_NOTIFICATION_TIME, 0);
    }

    public static void setNextMoreAchievementsNotificationTime(long time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putLong(PREF_NEXT_MORE_ACHIEVEMENTS_NOTIFICATION_TIME, time).apply();
    }

    /**
     * The registered quitters count last had from the server, formatted; empty before the first.
     */
    public static String getQuittersCache(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_QUITTERS_CACHE, "");
    }

    public static void setQuittersCache(Context context, String quitters) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_KEY_QUITTERS_CACHE, quitters).apply();
    }

    /**
     * The stats are stored as JSON and replace any earlier copy; getLastServerStats parses them
     * back.
     */
    public static void setServerStats(ServerStats serverStats) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_KEY_SERVER_STATS, GSON.toJson(serverStats))
                .apply();
    }

    /**
     * Returns null when nothing is stored, because Gson gives null for a null string. Parse
     * failures are logged to Crashlytics and also return null.
     */
    public static ServerStats getLastServerStats() {
        ServerStats stats;
        try {
            String json = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_SERVER_STATS, null);
            stats = GSON.fromJson(json, ServerStats.class);
        } catch (Exception e) {
            Crashlytics.logException(e);
            stats = null;
        }
        return stats;
    }

    public static String getLastLocalAvatarFileName() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LAST_LOCAL_AVATAR, null);
    }

    public static void setLastLocalAvatarFileName(String fileName) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_LAST_LOCAL_AVATAR, fileName)
                .apply();
    }

}
