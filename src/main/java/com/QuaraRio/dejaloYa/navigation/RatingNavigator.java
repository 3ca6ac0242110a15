package com.QuaraRio.dejaloYa.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.dradaro.android.quitnow.base.billing.QuitNowBillingUtil;

/**
 * Leads from the app's screens to the store: the purchase of the pro features, and the app's
 * page to rate it.
 */
public class RatingNavigator {

    /**
     * Opens the app's page in the store; source names the screen the user came from. Without a
     * store app the failure is only logged.
     */
    public static void openRateApp(Activity activity, String source) {
        Answers.getInstance().logCustom(new CustomEvent("Rate the app").putCustomAttribute("Source", source));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Binds the store's billing service, checks the purchases on connecting (as every screen
     * that binds it does) and opens its purchase dialog for the pro features. The result comes
     * back to the activity's onActivityResult, for QuitNowBillingUtil.
     */
    public static void openBuyPro(final Activity activity) {
        Intent serviceIntent = new Intent(QuitNowBillingUtil.INAPP_BILLING_ACTION);
        serviceIntent.setPackage(QuitNowBillingUtil.INAPP_BILLING_PACKAGE);
        activity.bindService(serviceIntent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                IInAppBillingService billingService = IInAppBillingService.Stub.asInterface(service);
                QuitNowBillingUtil billingUtil = new QuitNowBillingUtil();
                billingUtil.onServiceConnected(activity, billingService);
                billingUtil.showInappPurchaseDialog(activity, billingService);
                activity.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
