/*
 * Gathers app-wide values: plain numeric constants, request parameter keys, intent and dialog
 * extra keys, analytics event names, the shared-picture location, and the table of selectable
 * languages. langNames is the source list. On its first call, getLanguage copies that list into
 * languageMap by code while holding a lock on the class, and every call then answers from the map.
 * Reading languageMap directly before any getLanguage call finds it empty.
 */
package com.QuaraRio.dejaloYa;

import com.QuaraRio.dejaloYa.bean.Language;

import java.util.HashMap;

public class Globals
{
    
	/**
	 * These constants are named by their value, so changing a number here would make its name
	 * wrong; a new value needs a new constant.
	 */
	public static final int TEN = 10;
    public static final int FIVE = 5;
    public static final int SEVEN = 7;
    public static final int FOURTEEN = 14;
    public static final int TWELVE = 12;
    public static final int SIXTY = 60;
    public static final int THIRTY = 30;
    public static final int FIFTY = 50;
    public static final int HUNDRED = 100;
    public static final int TWO_HUNDRED = 200;
    public static final int FIVE_HUNDRED = 500;
    public static final int YEAR = 365;
    public static final int SAVER = 10;
    public static final int BIG_SAVER = 100;
    public static final int THE_SAVER = 1000;
    public static final int TWENTY = 20;
    public static final String FACEBOOK_APPID = "FACEBOOK_APP_ID_PLACEHOLDER";
    
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THOUSAND = 1000;
    public static final int FIVE_THOUSAND = 5000;
    public static final int TEN_THOUSAND = 10000;

	/**
	 * These limits and result codes repeat ConstantsDEJALOYA with the same values, and the PARAM_
	 * keys below match its keys of the same name; the two copies are separate, so both need the
	 * same change.
	 */
	public static final int DEFAULT_LIST_NUMBER = 100;
	public static final int MAX_BANS = 5;
    public static final int DONE = 0;
    public static final int ERROR_MD5 = -1;
    public static final int ERROR_MISSING_MESSAGE = -2;
    public static final int ERROR_ALREADY_BANNED = -3;
    public static final int ERROR_LOCALE = -4;
    public static final int ERROR_MISSING_PARAM = -5;
    
	public static final String MD5_SAFE_WORD = "MD5_SAFE_WORD_PLACEHOLDER";
    
	/**
	 * The folder ends with a slash so the file name can be appended directly, giving
	 * "/QuitNow/SharedPictures/QuitNowStats.jpg".
	 */
	public static final String SHARED_PICTURES_PATH = "/QuitNow/SharedPictures/";
	public static final String SHARED_PICTURE_FILENAME = "QuitNowStats.jpg";
	
	
	
	public static final String PARAM_ID = "id";
    public static final String PARAM_MD5 = "MD5";
    public static final String PARAM_LOCALE = "locale";
    public static final String PARAM_NICK = "nick";   
    public static final String PARAM_MARK = "mark";
    public static final String PARAM_TEXT = "msg";
    public static final String PARAM_USER = "user";

	public static final String INTENT_EXTRA_OPTION = "import_export";
	public static final String MY_PREFS = "myPreferences";
	
	public static final String INTENT_EXTRA_ACTIVITY = "activity";
	public static final String INTENT_EXTRA_ACTIVITY_PREFS = "prefs";
	public static final String INTENT_EXTRA_USERNAME = "userName";	
	public static final String INTENT_EXTRA_ERROR_CODE = "errorCode";
    public static final String INTENT_EXTRA_MESSAGE = "message";
	public static final String INTENT_EXTRA_NICK = "intent_extra_nick";
	
	public static final int INTENT_EXTRA_EXPORT = 0;
	public static final int INTENT_EXTRA_IMPORT = 1;
	
	public static final String DIALOGFRAGMENT_TYPE_OF_CONTENT = "dialogfragment_type_of_content";
	public static final String DIALOGFRAGMENT_SHARE_STATS = "dialogfragment_share_stats";
	public static final String DIALOGFRAGMENT_SHARE_ACHIEVEMENT = "dialogfragment_share_achievement";
	public static final String DIALOGFRAGMENT_SHARE_HEALTH_IMPROVEMENT = "dialogfragment_share_improvement";
	public static final String DIALOGFRAGMENT_EXTRA_TEXT = "dialogfragment_text";
	public static final String DIALOGFRAGMENT_EXTRA_URL = "dialogfragment_url";
	public static final String DIALOGFRAGMENT_EXTRA_URI = "dialogfragment_uri";
	public static final String DIALOGFRAGMENT_EXTRA_CALLTYPE = "dialogfragment_calltype";
	
	public static final String FLURRY_EVENT_REFRESH_BUTTON = "Refresh Button Pressed";
	public static final String FLURRY_EVENT_DIALOG_GET_PRO = "Dialog Get Pro Version";

	/**
	 * Each entry gives a display name, the code used as the lookup key, and a drawable resource.
	 * Codes are matched exactly, so "e2", "f2" or "s2" are separate entries that share another
	 * entry's drawable, and Hebrew and Indonesian are keyed "iw" and "in". Every code here is
	 * distinct, which matters because languageMap keeps only the last entry for a code.
	 */
	public static final Language[] langNames = {
		new Language("Gjuha shqipe", "sq", R.drawable.ic_lang_albania),//Albanian
		new Language("'العربية", "ar", R.drawable.ic_lang_saudi_arabia),//Arabic
		new Language("Беларуская мова", "be", R.drawable.ic_lang_belarus),//Belarusian
		new Language("български език", "bg", R.drawable.ic_lang_bulgaria),//Bulgarian
		new Language("Català", "ca", R.drawable.ic_lang_catala),//Catalan
		new Language("汉语", "zh", R.drawable.ic_lang_china),//Chinese
		new Language("Hrvatski", "hr", R.drawable.ic_lang_croatia),//Croatian
		new Language("Čeština", "cs", R.drawable.ic_lang_czech),//Czech
		new Language("Dansk", "da", R.drawable.ic_lang_danish),//Danish
		new Language("Nederlands", "nl", R.drawable.ic_lang_netherlands),//Dutch
		new Language("English USA 1", "en", R.drawable.ic_lang_english_us),//English USA
		new Language("English USA 2", "e2", R.drawable.ic_lang_english_us),//English USA
		new Language("English UK 1", "e3", R.drawable.ic_lang_english_uk),//English UK
		new Language("English UK 2", "e4", R.drawable.ic_lang_english_uk),//English UK
		new Language("Eesti keel", "et", R.drawable.ic_lang_estonia),//Estonian
		new Language("Suomi", "fi", R.drawable.ic_lang_suomi),//Finnish
		new Language("Français 1", "fr", R.drawable.ic_lang_france),//French
		new Language("Français 2", "f2", R.drawable.ic_lang_france),//French		
		new Language("Deutsch 1", "de", R.drawable.ic_lang_germany),//German
		new Language("Deutsch 2", "d2", R.drawable.ic_lang_germany),//German
		new Language("ελληνικά", "el", R.drawable.ic_lang_grecee),//Greek
		new Language("\u05e2\u05b4\u05d1\u05b0\u05e8\u05b4\u05d9\u05ea", "iw", R.drawable.ic_lang_israel),//Hebrew
		new Language("Hindi (India)", "hi", R.drawable.ic_lang_india),//Hindi
		new Language("Magyar nyelv", "hu", R.drawable.ic_lang_hungria),//Hungarian
		new Language("Íslenska", "is", R.drawable.ic_lang_iceland),//Icelandic
		new Language("Bahasa Indonesia", "in", R.drawable.ic_lang_indonesia),//Indonesian
		new Language("Gaeilge", "ga", R.drawable.ic_lang_ireland),//Irish
		new Language("Italiano 1", "it", R.drawable.ic_lang_italy),//Italian
		new Language("Italiano 2", "i2", R.drawable.ic_lang_italy),//Italian
		new Language("日本語", "ja", R.drawable.ic_lang_japan),//Japanese
		new Language("한국어", "ko", R.drawable.ic_lang_korea_s),//Korean
		new Language("Latviešu valoda", "lv", R.drawable.ic_lang_latvia),//Latvian
		new Language("Lietuvių kalba", "lt", R.drawable.ic_lang_lithuania),//Lithuanian
		new Language("македонски јазик", "mk", R.drawable.ic_lang_macedonia),//Macedonian
		new Language("Bahasa Melayu", "ms", R.drawable.ic_lang_malawi),//Malay
		new Language("Malti", "mt", R.drawable.ic_lang_malta),//Maltese
		new Language("Norsk", "no", R.drawable.ic_lang_norway),//Norsk
		new Language("Język polski", "pl", R.drawable.ic_lang_poland),//Polish
		new Language("Português", "pt", R.drawable.ic_lang_portugal),//Portuguese
		new Language("Română", "ro", R.drawable.ic_lang_romania),//Romanian
		new Language("P\u0443\u0301\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u0301\u043a", "ru", R.drawable.ic_lang_russia),//Russian
		new Language("C\u0440\u043f\u0441\u043a\u0438", "sr", R.drawable.ic_lang_serbia),//Serbian
		new Language("Slovenský jazyk", "sk", R.drawable.ic_lang_slovakia),//Slovak
		new Language("Slovenski jezik", "sl", R.drawable.ic_lang_slovenia),//Slovenian
		new Language("Español 1", "es", R.drawable.ic_lang_espanol),//Spanish
		new Language("Español 2", "s2", R.drawable.ic_lang_espanol),//Spanish
		new Language("Euskera", "eu", R.drawable.ic_lang_euskera),//Euskera, Spanish    
		new Language("Svenska", "sv", R.drawable.ic_lang_sweden),//Swedish
		new Language("ภาษาไทย", "th", R.drawable.ic_lang_thailand),//Thai
		new Language("Türkçe", "tr", R.drawable.ic_lang_turkey),//Turkish
		new Language("\u0443\u043a\u0440\u0430\u0457\u0301\u043d\u0441\u044c\u043a\u0430 \u043c\u043e\u0301\u0432\u0430", "uk", R.drawable.ic_lang_ukraine),//Ukrainian
		new Language("Tiếng Việt", "vi", R.drawable.ic_lang_vietnam),//Vietnamese
		new Language("Afrikaans", "af", R.drawable.ic_lang_afrikaans),//Afrikaans
		new Language("Gallego", "gl", R.drawable.ic_lang_galician),//Galician
	};


		
	/**
	 * Sized to langNames.length as an initial capacity; once filled, the extra test entry makes it
	 * hold one more entry than the array.
	 */
	public static final HashMap<String, Language> languageMap = new HashMap<String, Language>(langNames.length);
    
    /**
     * Returns the Language for an exact code, or null for a code not in the table; "te" also
     * resolves, to the test entry.
     */
    public static Language getLanguage(String locale) {
    	// Locking on the class keeps two first calls from filling the map at the same time.
    	synchronized (Globals.class) {    	
	    	// The isEmpty check makes filling happen once: after the first call the map holds
	    	// every entry, so later calls skip the loop.
	    	if (languageMap.isEmpty()) {    		
	    		for (Language language : langNames) {
	    			languageMap.put(language.code, language);
				}
	    	}
	    	// Test language entry
	    	languageMap.put("te", new Language("QuitNow! test", "te", R.drawable.icon));
    	}
    	// HashMap.get gives null for a code with no entry, such as "xx".
    	return languageMap.get(locale); 
    }
    
}
