/*
 * Holds the app's shared key strings, the table of selectable languages and a lookup that turns a
 * language code into one of its entries. The table is built once in a static initializer.
 * getLanguage fills languageMap from it on first use under a class lock and adds a "te" entry on
 * every call. It then resolves the code, falling back to the "en" entry when nothing matches, so
 * callers always get a Language back.
 */
package com.QuaraRio.dejaloYa;

import com.QuaraRio.dejaloYa.bean.Language;

import java.util.HashMap;

public class QuitNowGlobals {
	public static final String MY_PREFS = "myPreferences";

	/**
	 * Keys for Intent extras; INTENT_EXTRA_NICK is read by AdminMessagesActivity and forwarded to
	 * SuspiciusUsersActivity, so sender and receiver must use the same constant.
	 */
	public static final String INTENT_EXTRA_TITLE = "intent_extra_title";
	public static final String INTENT_EXTRA_DESCRIPTION = "intent_extra_description";
	public static final String INTENT_EXTRA_NICK = "intent_extra_nick";
	public static final String INTENT_EXTRA_ICON = "intent_extra_icon";
	public static final String INTENT_EXTRA_PROGRESS = "intent_extra_progress";
	public static final String INTENT_EXTRA_URI = "intent_extra_uri";

	public static final String DIALOGFRAGMENT_EXTRA_CALLTYPE = "dialogfragment_calltype";
	public static final String DIALOGFRAGMENT_EXTRA_TEXT = "dialogfragment_text";
	public static final String DIALOGFRAGMENT_EXTRA_URI = "dialogfragment_uri";

	/**
	 * DIALOGFRAGMENT_TYPE_OF_CONTENT is a key, while the three constants after it are distinct
	 * values that can be stored under that key.
	 */
	public static final String DIALOGFRAGMENT_TYPE_OF_CONTENT = "dialogfragment_type_of_content";
	public static final String DIALOGFRAGMENT_SHARE_HEALTH_IMPROVEMENT = "dialogfragment_share_improvement";
	public static final String DIALOGFRAGMENT_SHARE_ACHIEVEMENT = "dialogfragment_share_achievement";
	public static final String DIALOGFRAGMENT_SHARE_STATS = "dialogfragment_share_stats";

    public static final String SHARED_PICTURES_PATH = "/QuitNow/SharedPictures/";
    public static final String SHARED_PICTURE_FILENAME = "QuitNowStats.jpg";

	/**
	 * Assigned exactly once, in the static block below; its order is the order of the array
	 * literal, and several entries share a flag drawable while keeping distinct codes (for example
	 * "en" and "e2").
	 */
	public static final Language[] langNames;

    static {
        // Must stay textually above languageMap, whose initializer reads langNames.length; static
        // initializers run in source order.
        langNames = new Language[]{

                new Language("Gjuha shqipe", "sq", R.drawable.ic_lang_albania),
                new Language("'\u0627\u0644\u0639\u0631\u0628\u064A\u0629", "ar", R.drawable.ic_lang_saudi_arabia),
                new Language("\u0411\u0435\u043B\u0430\u0440\u0443\u0441\u043A\u0430\u044F \u043C\u043E\u0432\u0430", "be", R.drawable.ic_lang_belarus),
                new Language("\u0431\u044A\u043B\u0433\u0430\u0440\u0441\u043A\u0438 \u0435\u0437\u0438\u043A", "bg", R.drawable.ic_lang_bulgaria),
                new Language("Català", "ca", R.drawable.ic_lang_catala),
                new Language("\u6C49\u8BED", "zh", R.drawable.ic_lang_china),
                new Language("Hrvatski", "hr", R.drawable.ic_lang_croatia),
                new Language("\u010D".toUpperCase() + "eština", "cs", R.drawable.ic_lang_czech),
                new Language("Dansk", "da", R.drawable.ic_lang_danish),
                new Language("Nederlands", "nl", R.drawable.ic_lang_netherlands),

                new Language("English USA 1", "en", R.drawable.ic_lang_english_us),
                new Language("English USA 2", "e2", R.drawable.ic_lang_english_us),
                new Language("English UK 1", "e3", R.drawable.ic_lang_english_uk),
                new Language("English UK 2", "e4", R.drawable.ic_lang_english_uk),

                new Language("Eesti keel", "et", R.drawable.ic_lang_estonia),
                new Language("Suomi", "fi", R.drawable.ic_lang_suomi),
                new Language("Français France 1", "fr", R.drawable.ic_lang_france),
                new Language("Français France 2", "f2", R.drawable.ic_lang_france),
                new Language("Français Canada 1", "f3", R.drawable.ic_lang_canada),
                new Language("Français Canada 2", "f4", R.drawable.ic_lang_canada),

                new Language("Deutsch 1", "de", R.drawable.ic_lang_germany),
                new Language("Deutsch 2", "d2", R.drawable.ic_lang_germany),
                new Language("\u03B5\u03BB\u03BB\u03B7\u03BD\u03B9\u03BA\u03AC", "el", R.drawable.ic_lang_grecee),
                new Language("\u05E2\u05B4\u05D1\u05B0\u05E8\u05B4\u05D9\u05EA", "iw", R.drawable.ic_lang_israel),
                new Language("Hindi (India)", "hi", R.drawable.ic_lang_india),
                new Language("Magyar nyelv", "hu", R.drawable.ic_lang_hungria),
                new Language("Íslenska", "is", R.drawable.ic_lang_iceland),
                new Language("Bahasa Indonesia", "in", R.drawable.ic_lang_indonesia),
                new Language("Gaeilge", "ga", R.drawable.ic_lang_ireland),
                new Language("Italiano 1", "it", R.drawable.ic_lang_italy),
                new Language("Italiano 2", "i2", R.drawable.ic_lang_italy),
                new Language("\u65E5\u672C\u8A9E", "ja", R.drawable.ic_lang_japan),
                new Language("\uD55C\uAD6D\uC5B4", "ko", R.drawable.ic_lang_korea_s),
                new Language("Latviešu valoda", "lv", R.drawable.ic_lang_latvia),
                new Language("Lietuvių kalba", "lt", R.drawable.ic_lang_lithuania),
                new Language("\u043C\u0430\u043A\u0435\u0434\u043E\u043D\u0441\u043A\u0438 \u0458\u0430\u0437\u0438\u043A", "mk", R.drawable.ic_lang_macedonia),
                new Language("Bahasa Melayu", "ms", R.drawable.ic_lang_malawi),
                new Language("Malti", "mt", R.drawable.ic_lang_malta),
                new Language("Norsk", "no", R.drawable.ic_lang_norway),
                new Language("J\u0119zyk polski", "pl", R.drawable.ic_lang_poland),
                new Language("Português", "pt", R.drawable.ic_lang_portugal),
                new Language("Română", "ro", R.drawable.ic_lang_romania),
                new Language("P\u0443\u0301\u0441\u0441\u043A\u0438\u0439 \u044F\u0437\u044B\u0301\u043A", "ru", R.drawable.ic_lang_russia),
                new Language("C\u0440\u043F\u0441\u043A\u0438","sr", R.drawable.ic_lang_serbia),
                new Language("Slovenský jazyk", "sk", R.drawable.ic_lang_slovakia),
                new Language("Slovenski jezik", "sl", R.drawable.ic_lang_slovenia),
                new Language("Español 1", "es", R.drawable.ic_lang_espanol),
                new Language("Español 2", "s2", R.drawable.ic_lang_espanol),
                new Language("Euskera", "eu", R.drawable.ic_lang_euskera),
                new Language("Svenska", "sv", R.drawable.ic_lang_sweden),
                new Language("\u0E20\u0E32\u0E29\u0E32\u0E44\u0E17\u0E22", "th", R.drawable.ic_lang_thailand),
                new Language("Türkçe", "tr", R.drawable.ic_lang_turkey),
                new Language("\u0443\u043A\u0440\u0430\u0457\u0301\u043D\u0441\u044C\u043A\u0430 \u043C\u043E\u0301\u0432\u0430", "uk", R.drawable.ic_lang_ukraine),
                new Language("Tiếng Việt", "vi", R.drawable.ic_lang_vietnam),

                new Language("Afrikaans", "af", R.drawable.ic_lang_afrikaans),
                new Language("Gallego", "gl", R.drawable.ic_lang_galician)
        };
    }

	/**
	 * Keyed by Language.code and sized from the table length; it starts empty and is only filled
	 * inside getLanguage.
	 */
	public static final HashMap<String, Language> languageMap = new HashMap<String, Language>(langNames.length);


    /**
     * Lookup with fallback: an unknown code such as "xx", or null (HashMap.get(null) finds no
     * mapping here), yields the "en" entry from the table.
     */
    public static Language getLanguage(String code){
        // The class lock makes concurrent first callers fill the map only once and keeps the "te"
        // put from racing with that fill.
        synchronized (QuitNowGlobals.class) {
            // After the first call the map is never empty again, because the "te" entry below is
            // always added, so the table is copied only once.
            if (languageMap.isEmpty()){
                for (Language language : langNames) {
                    // A repeated code would make the later entry replace the earlier one; the
                    // codes in langNames are all distinct, so every entry is kept.
                    languageMap.put(language.code, language);
                }
            }
            // Runs on every call and replaces the "te" entry with a new Language each time; "te"
            // resolves here but is not part of langNames.
            languageMap.put("te", new Language("QuitNow! test", "te", R.drawable.icon));
        }
        // The read happens outside the lock, after the map has been filled at least once.
        Language language = languageMap.get(code);
        if (language == null) {
            // "en" is in langNames, so this fallback always finds an entry.
            language = languageMap.get("en");
        }
        return language;
    }
}
