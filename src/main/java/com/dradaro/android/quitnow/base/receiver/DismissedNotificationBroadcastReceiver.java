/*
 * Receives notification dismissals and forwards each one to the presenter callback that matches
 * its integer "notification_type" extra.
 */
package com.dradaro.android.quitnow.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradaro.android.quitnow.base.util.ProFeaturesPresenter;

public class DismissedNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ProFeaturesPresenter pro = new ProFeaturesPresenter();

        // Bundle.getInt returns 0 when the key is absent, so an intent without a type is handled
        // as type 0.
        int notType = intent.getExtras().getInt("notification_type");
        if (notType == 0) {
            pro.onNotificationDismissedType0();
        }else if (notType == 1) {
            pro.onNotificationDismissedType1();
        }else if (notType == 2) {
            pro.onNotificationDismissedType2();
        }else if (notType == 3) {
            pro.onNotificationDismissedType3();
        }else if (notType == 4) {
            pro.onNotificationDismissedType4();
        }else if (notType == 5 || notType == 6) {
            pro.onNotificationDismissedType5Or6();
        }
    }
}
