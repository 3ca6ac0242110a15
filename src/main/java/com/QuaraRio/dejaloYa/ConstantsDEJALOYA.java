/*
 * Keeps the wire names and result numbers shared by the client's server calls: request parameter
 * keys, the users subdomain and servlet names that make up request paths, and integer result
 * codes. DONE is 0 and USER_AUTOVALIDATED is the only positive code. Every failure code is
 * negative, so a caller can split success from failure by sign before matching a specific code.
 */
package com.QuaraRio.dejaloYa;

/**
 * This class is for keeping some constants to be used in QuitNow&#33&#33
 * 
 * 
 *
 */
public class ConstantsDEJALOYA {
		
	public static final String MD5_SAFE_WORD = "MD5_SAFE_WORD_PLACEHOLDER";
		
    /**
     * Parameter keys are the literal names sent on requests, so changing a value here breaks
     * matching with whatever reads that key on the other side.
     */
    public static final String PARAM_AFTER = "after";
    public static final String PARAM_BEFORE = "before";
    public static final String PARAM_BIO = "bio";
    public static final String PARAM_DIRECTION = "direction";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_GCM_REGISTRATION_ID = "registrationId";
    public static final String PARAM_ID = "id";
    public static final String PARAM_LAST_PITI = "lastPiti";
    public static final String PARAM_LOCALE = "locale";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_MARK = "mark";
    public static final String PARAM_MD5 = "MD5";
    public static final String PARAM_NICK = "nick";
    public static final String PARAM_NICK_TO_BAN = "nickToBan";
    public static final String PARAM_OS = "os";
    /**
     * Several keys differ from their constant names: this one sends "soma", PARAM_PASSWORD_MD5
     * sends "password" and PARAM_TEXT sends "msg".
     */
    public static final String PARAM_OPENUDID = "soma";
    public static final String PARAM_ANSWER_TO = "answerTo";
    public static final String PARAM_PASSWORD_MD5 = "password";
    public static final String PARAM_PITIS_DAY = "pitisDay";
    public static final String PARAM_PITIS_PACKET = "pitisPacket";
    public static final String PARAM_PRICE_PACKET = "pricePacket";
    public static final String PARAM_TEXT = "msg";
    public static final String PARAM_USER = "user";
    public static final String PARAM_VALIDATION_KEY = "validationKey";
    
    
    public static final String SUBDOMAIN_USERS = "users";
    
    /**
     * Servlet names are bare path segments with no slashes, so a caller adds the separators when
     * joining them into a path.
     */
    public static final String SERVLET_LOGIN = "login";
    public static final String SERVLET_CREATE = "create";
    public static final String SERVLET_CHECK_NICK = "checkNick";
    public static final String SERVLET_CHECK_EMAIL = "checkEmail";
    public static final String SERVLET_RECOVER_PASSWORD = "recover";    
    public static final String SERVLET_LOAD_PROFILE = "loadProfile";
    public static final String SERVLET_SAVE_PROFILE = "saveProfile";
    
	
	// Images and left-right	
    public static boolean ROTATE_LEFT = true;
    public static boolean ROTATE_RIGHT = false;  	
	
    // Message strings
    public static final String ERROR_EXCEPTION_UNKNOWN_MENTION = "Unexisting mention: ";
    /**
     * Both message prefixes end in a colon and a space so the offending value can be appended, as
     * in "Unknown user: " + nick.
     */
    public static final String ERROR_EXCEPTION_UNKNOWN_USER = "Unknown user: ";
    
    /**
     * DEFAULT_LIST_NUMBER, MAX_BANS and the codes DONE through ERROR_MISSING_PARAM repeat in
     * Globals with equal values, and changing one copy leaves the other as it was.
     */
    public static final int DEFAULT_LIST_NUMBER = 100;
    public static final int MAX_BANS = 5;
    public static final int DONE = 0;
    public static final int ERROR_MD5 = -1;
    public static final int ERROR_MISSING_MESSAGE = -2;
    public static final int ERROR_ALREADY_BANNED = -3;
    public static final int ERROR_LOCALE = -4;
    public static final int ERROR_MISSING_PARAM = -5;
    public static final int ERROR_ADMIN_BAN = -6;
    /**
     * Code numbers are out of order and have gaps (nothing here uses -7 to -9), so a new code must
     * be checked against every value in this class to stay unique.
     */
    public static final int ERROR_PARAMETER_KNOWN = -11;
    public static final int ERROR_WRONG_PASSWORD = -10;
    public static final int ERROR_MISSING_USER = -12;
    public static final int ERROR_SAVING_USER_IMAGE = -13;    
    public static final int ERROR_UNKNOWN_USER = -22;
    
	public static final int ERROR_UNKNOWN_EMAIL = -15;
	public static final int ERROR_WRONG_RECOVER_PASSWORD_CODE = -16;
	public static final int ERROR_WRONG_ACTIVATION_CODE = -17;
	public static final int ERROR_WRONG_ACTIVATION_EMAIL = -18;	
	public static final int ERROR_WRONG_EMAIL_FORMATION = -19;	    
	public static final int ERROR_WRONG_PARAM = -20;	    
	public static final int ERROR_MISSING_AVATAR = -21;	    	
	public static final int ERROR_NO_NEW_MESSAGES = -23;	
	
	
    
    
    public static final int ERROR_NICK_TOO_SHORT = -25;	    	    
    public static final int ERROR_WRONG_NICK_FORMATION = -24;	    	
    public static final int ERROR_NICK_TOO_LONG = -26;	    	    
    public static final int ERROR_NICK_EXISTING = -27;	    	    
    public static final int ERROR_EMAIL_EXISTING = -28;	    	    
    public static final int ERROR_PASSWORD_TOO_SHORT = -29;	    	    
    public static final int ERROR_PASSWORD_TOO_LONG = -30;
    
    public static final int ERROR_ALREADY_VOTED = -31;
    
    public static final int USER_NOT_ALLOWED_TO_SEND_MESSAGE = -14;
    public static final int USER_AUTOVALIDATED = 1;

	/**
	 * The two lowest codes sit far below all the others: -400 for no connection and -500 for an
	 * unknown failure.
	 */
	public static final int ANDROID_ERROR_NO_CONNECTION = -400;			   
		   
	
	public static final int ERROR_UNKNOWN = -500;			

	
}
