package com.dradaro.android.quitnow.base.util;

import android.provider.Settings;

import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.PrefsManager;

/**
 * The "soma" sent with messages and push tokens: a digest of this device's id, which lets the
 * server tell which accounts write from one device. Null when the device id can't be read.
 */
public class MessageSumUtil {

    public static String getSum() {
        try {
            String androidId = Settings.Secure.getString(PrefsManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? null : Md5Hasher.md5(androidId);
        } catch (Exception e) {
            return null;
        }
    }
}
