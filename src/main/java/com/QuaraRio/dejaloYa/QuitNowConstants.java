/*
 * Holds constants shared by the client code: integer result codes, where 0 means done and negative
 * values are errors, along with request parameter names, endpoint and servlet names, and fixed
 * links. CheckUtil and HttpUtils import them statically. CheckUtil.getErrorMessage turns many of
 * the codes into messages, and HttpUtils and Md5Util use the parameter names and MD5_SAFE_WORD to
 * build requests.
 */
package com.QuaraRio.dejaloYa;

public class QuitNowConstants {

    /*** API Constants ***/

    public static final int DONE    = 0;

    /**
     * A positive result, distinct from DONE (0) and from every negative error code.
     */
    public static final int USER_AUTOVALIDATED = 1;

    // Errors generated in client
    public static final int ANDROID_ERROR_NO_CONNECTION         = -400;

    // Errors sent from the server

    // Errors in users
    // Error when the password does not match
    public static final int ERROR_WRONG_PASSWORD                = -10;
    // Error when the recovery code does not match
    public static final int ERROR_WRONG_RECOVER_PASSWORD_CODE   = -16;
    /**
     * Each error value below is negative and distinct, so a reply can be matched with equals.
     * Values that getErrorMessage does not handle appear as the generic text plus the number.
     */
    public static final int ERROR_ALREADY_BANNED                = -3;
    public static final int ERROR_MISSING_USER                  = -12;
    public static final int ERROR_UNKNOWN_USER                  = -22;
    public static final int ERROR_UNKNOWN_EMAIL                 = -15;
    public static final int USER_NOT_ALLOWED_TO_SEND_MESSAGE    = -14;
    public static final int ERROR_PARAMETER_KNOWN               = -11;
    public static final int ERROR_BANNING                       = -32;
    /**
     * A positive limit rather than a result code, although it is listed among them.
     */
    public static final int MAX_BANS                            = 5;
    public static final int ERROR_ADMIN_BAN                     = -6;
    public static final int ERROR_MISSING_PARAM                 = -5;

    public static final int ERROR_WRONG_ACTIVATION_CODE         = -17;
    public static final int ERROR_WRONG_ACTIVATION_EMAIL        = -18;
    /**
     * Also produced on the device by CheckUtil.checkEmail.
     */
    public static final int ERROR_WRONG_EMAIL_FORMATION         = -19;
    public static final int ERROR_WRONG_NICK_FORMATION          = -24;
    public static final int ERROR_WRONG_NICK_FORMATION_CONTAINS_SPACES          = -39;

    public static final int ERROR_NICK_TOO_SHORT                = -25;
    public static final int ERROR_NICK_TOO_LONG                = -26;
    public static final int ERROR_NICK_EXISTING                 = -27;
    public static final int ERROR_EMAIL_EXISTING                = -28;
    /**
     * Produced by CheckUtil.checkPassword for lengths under 4 (TOO_SHORT) or over 32 (TOO_LONG).
     */
    public static final int ERROR_PASSWORD_TOO_SHORT            = -29;
    public static final int ERROR_PASSWORD_TOO_LONG             = -30;

    public static final int ERROR_DUPLICATED                   = -34;
    public static final int ERROR_ALREADY_VOTED                = -31;


    public static final int ERROR_MISSING_AVATAR                = -21;
    public static final int ERROR_MISSING_MESSAGE               = -2;
    public static final int ERROR_NO_NEW_MESSAGES               = -23;
    public static final int ERROR_SAVING_USER_IMAGE             = -13;

    public static final int ERROR_LOCALE                        = -4;

    public static final int ERROR_MD5                           = -1;

    public static final int ERROR_WRONG_PARAM                   = -20;

    public static final int ERROR_BAD_VERSION                   = -36;
    public static final int ERROR_EMAIL_WITH_ALIAS                   = -35;
    public static final int ERROR_WRONG_EMAIL_DOMAIN                   = -33;
    public static final int ERROR_WRONG_QUITDATE                   = -37;
    public static final int ERROR_WRONG_DATA                   = -38;

    // Unknown error sent from server side
    public static final int ERROR_UNKNOWN                       = -500;

    /**
     * Message prefixes that end in a colon and a space, ready for a value to follow.
     */
    public static final String ERROR_EXCEPTION_UNKNOWN_USER = "Unknown user: ";
    public static final String ERROR_EXCEPTION_UNKNOWN_MENTION = "Unexisting mention: ";


    // API URL subdomains for the servlet call
    public static final String SUBDOMAIN_USERS                  = "users";

    // API URL servlet for users subdomain
    public static final String SERVLET_LOGIN                    = "login";
    public static final String SERVLET_CHECK_EMAIL				= "checkEmail";
    public static final String SERVLET_CHECK_NICK				= "checkNick";
    public static final String SERVLET_CREATE					= "create";
    public static final String SERVLET_LOAD_PROFILE				= "loadProfile";
    public static final String SERVLET_SAVE_PROFILE				= "saveProfile";
    public static final String SERVLET_RECOVER_PASSWORD         = "recover";

    public static final String EMPTY_AVATAR = "https://s3-eu-west-1.amazonaws.com/quitnow/avatar/empty/emptyavatar.png";
    public static final String MOCKED_ESTEVE_AVATAR_AT_S3_URI = "http://s3-eu-west-1.amazonaws.com/quitnow/avatar/mock/john.jpg";

    // URL param names
    public static final String PARAM_USER = "user";
    /**
     * The name sent on the wire is "password" even when the value is a hash. uploadAvatar sends
     * its crypted password under this name.
     */
    public static final String PARAM_PASSWORD_MD5 = "password";
    public static final String PARAM_TEXT = "msg";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_NICK = "nick";
    public static final String PARAM_LOCALE = "locale";
    public static final String PARAM_LAST_PITI = "lastPiti";
    public static final String PARAM_ANSWER_TO = "answerTo";

    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_MARK = "mark";
    public static final String PARAM_BIO = "bio";
    public static final String PARAM_GCM_REGISTRATION_ID = "registrationId";
    public static final String PARAM_DEVICE_NAME = "deviceName";
    public static final String PARAM_OS = "os";

    public static final String PARAM_BEFORE = "before";
    public static final String PARAM_AFTER = "after";
    public static final String PARAM_DIRECTION = "direction";
    public static final String PARAM_ID = "id";

    /**
     * Each _ACTIVATED constant is the value sent with the parameter name above it. For example,
     * requestProtobufferData adds protobuffer=1.
     */
    public static final String PARAM_EMAIL_EXISTING_AT_DEVICE = "verifiedAccount";
    public static final String PARAM_EMAIL_EXISTING_AT_DEVICE_ACTIVATED = "1";
    public static final String PARAM_PROTOBUFFER = "protobuffer";
    public static final String PARAM_PROTOBUFFER_ACTIVATED = "1";

    /** PITIS **/
    public static final String PARAM_PRICE_PACKET = "pricePacket";
    public static final String PARAM_PITIS_DAY = "pitisDay";
    public static final String PARAM_PITIS_PACKET = "pitisPacket";

    /**
     * Parameter names are matched exactly, and this one is upper case, unlike the rest.
     */
    public static final String PARAM_MD5               = "MD5";
    public static final String PARAM_FILE              = "file";
    /** BANNING **/
    public static final String PARAM_NICK_TO_BAN = "nickToBan";
    public static final String PARAM_VALIDATION_KEY = "validationKey";



    public static final String PARAM_VERSION = "version";
    public static final String PARAM_VERSION_SHORT = "v";
    public static final String PARAM_OPENUDID = "soma";

    public static final String PARAM_SIZE              = "size";

    public static final String FLAVOR_MOCK = "mock";

    /**
     * Md5Util.encryptMD5WithSafeWord appends this to the input before hashing, so changing it
     * changes every hash made that way.
     */
    public static final String MD5_SAFE_WORD = "MD5_SAFE_WORD_PLACEHOLDER";

    public static final String MARKET_URL_WO_PACKAGE = "http://play.google.com/store/apps/details?id=";
    /**
     * Built when the class loads from the store prefix plus a package id.
     */
    public static final String MARKET_QUITNOW_PRO = MARKET_URL_WO_PACKAGE + "net.eagin.software.android.dejaloYa";


    public static final int DEFAULT_LIST_NUMBER = 100;

    /**
     * Not final, so any code can reassign these two direction flags, where true means left and
     * false means right.
     */
    public static boolean ROTATE_LEFT = true;
    public static boolean ROTATE_RIGHT = false;

    /** LINKS ***/
    public static final String LINK_QUITNOW_STORE = "http://store.app.example";
    /**
     * Appends a product path to LINK_QUITNOW_STORE, so a change to that base moves both links.
     */
    public static final String LINK_QUITNOW_STORE_ONEYEAR = LINK_QUITNOW_STORE + "/products/1-year-smokefree";
    public static final String QUITNOWAPP_DOWNLOAD = "app.example/download";
    public static final String URL_BETATESTER_FREE = "http://app.example/beta/quitnow-android.html";
    public static final String URL_BETATESTER_PRO = "http://app.example/beta/quitnow-android-pro.html";

}
