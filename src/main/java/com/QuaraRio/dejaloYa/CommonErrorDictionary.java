package com.QuaraRio.dejaloYa;

import android.content.Context;

/**
 * The message shown for a community server result code (see QuitNowConstants); CheckUtil holds
 * the dictionary.
 */
public class CommonErrorDictionary {

    public static String getDescription(Context context, int errorCode) {
        return CheckUtil.getErrorMessage(context, errorCode);
    }
}
