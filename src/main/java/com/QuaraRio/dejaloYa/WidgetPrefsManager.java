package com.QuaraRio.dejaloYa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.QuaraRio.dejaloYa.util.FWLog;

/**
 * Turns off lint's API-level check for every call in this class, including the
 * SharedPreferences.Editor.apply() calls.
 */
@SuppressLint("NewApi")
public class WidgetPrefsManager {

    // Defined widget preferences keys

    public static final String PREF_KEY_WIDGET_4X1_BACKGROUND_COLOR = "widget_4x1_background_color";
    /**
     * Each widget size has its own background and data keys. The apply*Theme methods never write
     * these keys.
     */
    public static final String PREF_KEY_WIDGET_4X1_DATA_COLOR = "widget_4x1_data_color";

    public static final String PREF_KEY_WIDGET_3X1_BACKGROUND_COLOR = "widget_3x1_background_color";
    public static final String PREF_KEY_WIDGET_3X1_DATA_COLOR = "widget_3x1_data_color";

    public static final String PREF_KEY_WIDGET_2X1_BACKGROUND_COLOR = "widget_2x1_background_color";
    public static final String PREF_KEY_WIDGET_2X1_DATA_COLOR = "widget_2x1_data_color";


    /**
     * All sizes share the top bar and body keys. The theme methods rewrite the four color keys but
     * leave both transparency flags as they are. A theme applied while a flag is set still reads
     * back as transparent.
     */
    public static final String PREF_KEY_TOPBAR_BACKGROUND_TRANSPARENT = "topbar_background_transparent";
    public static final String PREF_KEY_BODY_BACKGROUND_TRANSPARENT = "body_background_transparent";
    public static final String PREF_KEY_TOPBAR_BACKGROUND = "topbar_background";
    public static final String PREF_KEY_TOPBAR_TEXT_COLOR = "topbar_text_color";
    public static final String PREF_KEY_BODY_BACKGROUND = "body_background";
    public static final String PREF_KEY_BODY_TEXT_COLOR = "body_text_color";


    // Widget default themes

    public static final float[] DEFAULT_TOPBAR_BACKGROUND = {214f, 0.91f, 0.65f};
    /**
     * Like DEFAULT_TOPBAR_BACKGROUND, these arrays go to Color.HSVToColor, which reads them as
     * hue, saturation, value. The color is worked out again on each fallback read and is stored
     * only by applyWidgetDefaultTheme.
     */
    public static final float[] DEFAULT_TOPBAR_TEXT_COLOR = {0f, 0f, 100f};
    public static final float[] DEFAULT_BODY_BACKGROUND = {0f, 0f, 100f};
    public static final float[] DEFAULT_BODY_TEXT_COLOR = {0f, 0f, 0f};

    // Widget black theme

    public static final int WIDGET_BLACK_TOPBAR_TEXT = 0xffffffff;
    /**
     * These are packed ARGB ints. The leading 0xff alpha makes each color fully opaque.
     */
    public static final int WIDGET_BLACK_BODY_TEXT = 0xffffffff;
    public static final int WIDGET_BLACK_BODY_BACKGROUND = 0xff000000;
    public static final int WIDGET_BLACK_TOPBAR_BACKGROUND = 0xff000000;

    // Widget white theme

    public static final int WIDGET_WHITE_TOPBAR_TEXT = 0xff000000;
    public static final int WIDGET_WHITE_BODY_TEXT = 0xff000000;
    public static final int WIDGET_WHITE_BODY_BACKGROUND = 0xffffffff;
    public static final int WIDGET_WHITE_TOPBAR_BACKGROUND = 0xffffffff;

    // Widget dark theme

    public static final int WIDGET_DARK_TOPBAR_TEXT = 0xffffffff;
    public static final int WIDGET_DARK_BODY_TEXT = 0xffffffff;
    public static final int WIDGET_DARK_BODY_BACKGROUND = 0xff000000;
    /**
     * Dark differs from black only in this top bar background: opaque, red 0x6B, green 0x64, blue
     * 0x64.
     */
    public static final int WIDGET_DARK_TOPBAR_BACKGROUND = 0xff6B6464;

    /**
     * Returns false until the flag has been written.
     */
    public static boolean isTopBarBackgroundTransparent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean(PREF_KEY_TOPBAR_BACKGROUND_TRANSPARENT, false);
    }

    public static void setTopBarBackgroundTransparent(Context context, boolean transparent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_TOPBAR_BACKGROUND_TRANSPARENT, transparent);
        editor.apply();
    }

    public static boolean isBodyBarBackgroundTransparent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean(PREF_KEY_BODY_BACKGROUND_TRANSPARENT, false);
    }

    public static void setBodyBackgroundTransparent(Context context, boolean transparent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_BODY_BACKGROUND_TRANSPARENT, transparent);
        editor.apply();
    }


    /**
     * Retrieves the top bar background color, returns the default value if it does not exist
     */
    public static int getTopBarBackground(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // While the flag is set, the stored color is ignored but left in place, so clearing the
        // flag brings it back. With nothing stored, the default array is converted on every call.
        return isTopBarBackgroundTransparent(context) ? Color.TRANSPARENT : prefs.getInt(PREF_KEY_TOPBAR_BACKGROUND, Color.HSVToColor(DEFAULT_TOPBAR_BACKGROUND));
    }

    /**
     * Stores widget's top bar background color in shared preferences
     */
    public static void setTopBarBackground(Context context, int hue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        // Stored as given, with no range check, and the same value is logged.
        editor.putInt(PREF_KEY_TOPBAR_BACKGROUND, hue);
        FWLog.i("TopBarBackground", String.valueOf(hue));
        editor.apply();
    }


    // 4x1 widget preferences setting and getting methods

    /**
     * Stores widget's body background integer color
     */
    public static void setWidget4x1BackgroundColor(Context context, int color) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_WIDGET_4X1_BACKGROUND_COLOR, color);
        editor.apply();
    }

    /**
     * Retrieves the 4x1 widget body background integer color, returns default value if the color does not exist
     */
    public static int getWidget4x1BackgroundColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // If nothing has been stored, this returns Color.TRANSPARENT. Every per-size
        // getter uses the same fallback.
        return prefs.getInt(PREF_KEY_WIDGET_4X1_BACKGROUND_COLOR, Color.TRANSPARENT);
    }

    /**
     * Stores widget's data integer color
     */
    public static void setWidget4x1DataColor(Context context, int color) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_WIDGET_4X1_DATA_COLOR, color);
        editor.apply();
    }

    /**
     * Retrieves the 4x1 widget data integer color, returns default value if the color does not exist
     */
    public static int getWidget4x1DataColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(PREF_KEY_WIDGET_4X1_DATA_COLOR, Color.TRANSPARENT);
    }






    // 3x1 widget preferences setting and getting methods

    /**
     * Stores widget's body background integer color
     */
    public static void setWidget3x1BackgroundColor(Context context, int color) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_WIDGET_3X1_BACKGROUND_COLOR, color);
        editor.apply();
    }

    /**
     * Retrieves the 3x1 widget body background integer color, returns default value if the color does not exist
     */
    public static int getWidget3x1BackgroundColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(PREF_KEY_WIDGET_3X1_BACKGROUND_COLOR, Color.TRANSPARENT);
    }

    /**
     * Stores widget's data integer color
     */
    public static void setWidget3x1DataColor(Context context, int color) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_WIDGET_3X1_DATA_COLOR, color);
        editor.apply();
    }

    /**
     * Retrieves the 3x1 widget data integer color, returns default value if the color does not exist
     */
    public static int getWidget3x1DataColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(PREF_KEY_WIDGET_3X1_DATA_COLOR, Color.TRANSPARENT);
    }







    // 2x1 widget preferences setting and getting methods

    /**
     * Stores widget's body background integer color
     */
    public static void setWidget2x1BackgroundColor(Context context, int color) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_WIDGET_2X1_BACKGROUND_COLOR, color);
        editor.apply();
    }

    /**
     * Retrieves the 2x1 widget body background integer color, returns default value if the color does not exist
     */
    public static int getWidget2x1BackgroundColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(PREF_KEY_WIDGET_2X1_BACKGROUND_COLOR, Color.TRANSPARENT);
    }

    /**
     * Stores widget's data integer color
     */
    public static void setWidget2x1DataColor(Context context, int color) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_WIDGET_2X1_DATA_COLOR, color);
        editor.apply();
    }

    /**
     * Retrieves the 2x1 widget data integer color, returns default value if the color does not exist
     */
    public static int getWidget2x1DataColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(PREF_KEY_WIDGET_2X1_DATA_COLOR, Color.TRANSPARENT);
    }










    /**
     * Retrieves the top bar text color, returns the default value if it does not exist
     */
    public static int getTopBarText(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Text colors have no transparency flag, so this always returns the stored value or the
        // converted default.
        return prefs.getInt(PREF_KEY_TOPBAR_TEXT_COLOR, Color.HSVToColor(DEFAULT_TOPBAR_TEXT_COLOR));
    }

    /**
     * Stores widget's top bar text color in shared preferences
     */
    public static void setTopBarText(Context context, int hue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_TOPBAR_TEXT_COLOR, hue);
        FWLog.i("TopBarText", String.valueOf(hue));
        editor.apply();
    }

    /**
     * Retrieves the body background color, returns the default value if it does not exist
     */
    public static int getBodyBackground(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // This follows the same rule as getTopBarBackground: the body transparency flag overrides
        // any stored body color.
        return isBodyBarBackgroundTransparent(context) ? Color.TRANSPARENT : prefs.getInt(PREF_KEY_BODY_BACKGROUND, Color.HSVToColor(DEFAULT_BODY_BACKGROUND));
    }

    /**
     * Stores widget's body background color in shared preferences
     */
    public static void setBodyBackground(Context context, int hue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_BODY_BACKGROUND, hue);
        FWLog.i("BodyBackground", String.valueOf(hue));
        editor.apply();
    }

    /**
     * Retrieves the body text color, returns the default value if it does not exist
     */
    public static int getBodyText(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(PREF_KEY_BODY_TEXT_COLOR, Color.HSVToColor(DEFAULT_BODY_TEXT_COLOR));
    }

    /**
     * Stores widget's body text color in shared preferences
     */
    public static void setBodyText(Context context, int hue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_BODY_TEXT_COLOR, hue);
        FWLog.i("BodyText", String.valueOf(hue));
        editor.apply();
    }

    // Default widget theme

    /**
     * Modifies the widget preferences to the widget default theme mode
     */
    public static void applyWidgetDefaultTheme(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // All four puts share one editor, so a single apply() commits them together. Other readers
        // never see a mix of old and new theme colors.
        editor.putInt(PREF_KEY_TOPBAR_BACKGROUND, Color.HSVToColor(DEFAULT_TOPBAR_BACKGROUND));
        editor.putInt(PREF_KEY_TOPBAR_TEXT_COLOR, Color.HSVToColor(DEFAULT_TOPBAR_TEXT_COLOR));
        editor.putInt(PREF_KEY_BODY_BACKGROUND, Color.HSVToColor(DEFAULT_BODY_BACKGROUND));
        editor.putInt(PREF_KEY_BODY_TEXT_COLOR, Color.HSVToColor(DEFAULT_BODY_TEXT_COLOR));
        editor.apply();
    }

    // Black theme mode

    /**
     * Modifies the widget preferences to the widget black theme mode
     */
    public static void applyWidgetBlackTheme(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_TOPBAR_BACKGROUND, WIDGET_BLACK_TOPBAR_BACKGROUND);
        editor.putInt(PREF_KEY_TOPBAR_TEXT_COLOR, WIDGET_BLACK_TOPBAR_TEXT);
        editor.putInt(PREF_KEY_BODY_BACKGROUND, WIDGET_BLACK_BODY_BACKGROUND);
        editor.putInt(PREF_KEY_BODY_TEXT_COLOR, WIDGET_BLACK_BODY_TEXT);
        editor.apply();
    }

    // White widget theme

    /**
     * Modifies the widget preferences to the widget white theme mode
     */
    public static void applyWidgetWhiteTheme(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_TOPBAR_BACKGROUND, WIDGET_WHITE_TOPBAR_BACKGROUND);
        editor.putInt(PREF_KEY_TOPBAR_TEXT_COLOR, WIDGET_WHITE_TOPBAR_TEXT);
        editor.putInt(PREF_KEY_BODY_BACKGROUND, WIDGET_WHITE_BODY_BACKGROUND);
        editor.putInt(PREF_KEY_BODY_TEXT_COLOR, WIDGET_WHITE_BODY_TEXT);
        editor.apply();
    }

    // Dark widget theme

    /**
     * Modifies the widget preferences to the widget dark theme mode
     */
    public static void applyWidgetDarkTheme(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_TOPBAR_BACKGROUND, WIDGET_DARK_TOPBAR_BACKGROUND);
        editor.putInt(PREF_KEY_TOPBAR_TEXT_COLOR, WIDGET_DARK_TOPBAR_TEXT);
        editor.putInt(PREF_KEY_BODY_BACKGROUND, WIDGET_DARK_BODY_BACKGROUND);
        editor.putInt(PREF_KEY_BODY_TEXT_COLOR, WIDGET_DARK_BODY_TEXT);
        editor.apply();
    }
}
