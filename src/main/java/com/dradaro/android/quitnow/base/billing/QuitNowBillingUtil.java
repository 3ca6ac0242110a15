/*
 * Handles the in-app purchase of the pro features through the Play billing service, API version 3,
 * using an already bound IInAppBillingService passed in by callers. onServiceConnected compares
 * the stored pro flag with the purchases the store lists, then loads the price.
 * showInappPurchaseDialog starts the buy flow, and its result must be passed back into
 * onActivityResult. Both paths can reach moveToPro, while repeated missing purchases end in
 * moveToFree. Each public method catches its own exceptions and logs them to Crashlytics.
 */
package com.dradaro.android.quitnow.base.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.community.task.SyncNotProStatusIntentService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuitNowBillingUtil {
    public final static String INAPP_BILLING_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public final static String INAPP_BILLING_PACKAGE = "com.android.vending";
    /**
     * Sent as the developer payload of each buy intent; onActivityResult accepts a purchase only
     * when the returned payload equals it.
     */
    private static final String A_SECURE_HARDCODED_CODE = "42";

    private static final String BUY_INTENT_ACTION = "BUY_INTENT";
    private static final String TESTING_CANCELLED_SKU = "android.test.canceled";
    private static final String INAPP_SKU_TYPE = "inapp";
    private static final String TESTING_PURCHASED_SKU = "android.test.purchased";
    private static final String ALL_PRO_FEATURES_SKU_RELEASE_CANDIDATE = "unlock_all_the_features";
    private static final String ALL_PRO_FEATURES_SKU_MAIN = "unlock_all_pro_features";
    private static final int API_VERSION = 3;
    private static final String INAPP_BILLING_RESPONSE_CODE = "RESPONSE_CODE";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    /**
     * Tags the buy flow's result so onActivityResult can tell it apart from other activity
     * results.
     */
    private static final int REQUEST_CODE = 612;

    private static final int REQUEST_SUCCESSFUL_RESPONSE = 0;
    private static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    private static final String INAPP_PURCHASE_FAILS_COUNT_PREF = "inapp_purchase_fails_count";
    /**
     * Misses allowed before the pro features are withdrawn; the count is kept in
     * onServiceConnected.
     */
    private static final int FAILS_COUNT_NEEDED_TO_GO_TO_FREE = 20;

    /**
     * The store's price of the pro features, as the billing service told it on the last
     * connection; null until then.
     */
    public static String proPrice;

    public void showInappPurchaseDialog(Activity activity, IInAppBillingService service) {
        try {
            String purchaseTestSku = ALL_PRO_FEATURES_SKU_MAIN;

            // Only the main pro SKU can be bought here; the other SKUs are only recognised when
            // restoring.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, activity.getPackageName(),
                    purchaseTestSku, INAPP_SKU_TYPE, A_SECURE_HARDCODED_CODE);

            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT_ACTION);
            // With no pending intent in the bundle, nothing is shown and no result will arrive.
            if (pendingIntent != null) {
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                        REQUEST_CODE, new Intent(), 0, 0, 0);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            EventTracker tracker = new EventTracker();
            // Results with any other request code are ignored, as are result codes other than OK
            // and CANCELED.
            if (requestCode == REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    final String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
                    // Missing purchase data or a missing field makes parsing throw, and the catch
                    // below logs it without unlocking anything.
                    JSONObject jo = new JSONObject(purchaseData);
                    final String sku = jo.getString("productId");
                    final String developerPayload = jo.getString("developerPayload");
                    if (developerPayload.equals(A_SECURE_HARDCODED_CODE)) {
                        tracker.trackPurchaseFinishedSuccessfully(sku);
                        moveToPro(context);
                    } else {
                        tracker.trackFraudulentPurchase();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    tracker.trackPurchaseFinishedCancelled();
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void onServiceConnected(Context context, IInAppBillingService service) {
        try {
            // The separate pro package skips the reconciliation and never loads the price.
            if (!ProUtil.isQuitNowProPackage()) {
                boolean proFeatures = ProUtil.isPro(context);
                boolean inAppPurchase = false;

                Bundle ownedItems = service.getPurchases(API_VERSION, context.getPackageName(), INAPP_SKU_TYPE, null);

                int response = ownedItems.getInt(INAPP_BILLING_RESPONSE_CODE);
                // On an error response inAppPurchase stays false, which counts as a missing
                // purchase below.
                if (response == REQUEST_SUCCESSFUL_RESPONSE) {
                    ArrayList<String> ownedSkus =
                            ownedItems.getStringArrayList(INAPP_PURCHASE_ITEM_LIST);
                    if (ownedSkus != null) {
                        for (String sku : ownedSkus) {
                            // Matching ignores case, and any one of the three SKUs, including the
                            // test purchase, counts as owned.
                            if (sku.equalsIgnoreCase(ALL_PRO_FEATURES_SKU_MAIN) ||
                                    sku.equalsIgnoreCase(ALL_PRO_FEATURES_SKU_RELEASE_CANDIDATE) ||
                                    sku.equalsIgnoreCase(TESTING_PURCHASED_SKU)) {
                                inAppPurchase = true;
                            }
                        }
                    }
                }

                SharedPreferencesWrapper wrapper = new SharedPreferencesWrapper(context);

                if (proFeatures && !inAppPurchase) {
                    // InApp purchase lost (or maybe not listed because of google play wierdness)
                    int countFail = wrapper.getInt(INAPP_PURCHASE_FAILS_COUNT_PREF);
                    // Misses count up from a stored 0: the 21st miss reads 20 and stores 21, and
                    // the 22nd reads 21, which is over 20, and withdraws the features.
                    if (countFail > FAILS_COUNT_NEEDED_TO_GO_TO_FREE) {
                        moveToFree(context);
                    } else {
                        wrapper.set(INAPP_PURCHASE_FAILS_COUNT_PREF, countFail + 1);
                    }
                } else if (!proFeatures && inAppPurchase) {
                    // InApp purchase (a.k.a Pro Features) enabled again
                    moveToPro(context);
                } else {
                    // All is fine
                    wrapper.set(INAPP_PURCHASE_FAILS_COUNT_PREF, 0);
                }
                // Runs on each connection that gets past the reconciliation; an exception there is
                // caught below like the others.
                loadProPrice(context, service);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Asks the store for the details of the main pro SKU only and keeps its price string in
     * proPrice. On an error response or a missing list, proPrice keeps its previous value.
     */
    private void loadProPrice(Context context, IInAppBillingService service) throws Exception {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(ALL_PRO_FEATURES_SKU_MAIN);
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skus);
        Bundle skuDetails = service.getSkuDetails(API_VERSION, context.getPackageName(), INAPP_SKU_TYPE, query);
        ArrayList<String> details = skuDetails.getStringArrayList("DETAILS_LIST");
        if (skuDetails.getInt(INAPP_BILLING_RESPONSE_CODE) == REQUEST_SUCCESSFUL_RESPONSE && details != null) {
            for (String detail : details) {
                JSONObject jo = new JSONObject(detail);
                // Entries for other products are skipped; if several match, the last one wins.
                if (jo.getString("productId").equals(ALL_PRO_FEATURES_SKU_MAIN)) {
                    proPrice = jo.getString("price");
                }
            }
        }
    }

    /**
     * Shared by a finished purchase and a restored one, so both show the thanks toast, store the
     * unlock and notify EventBus subscribers.
     */
    private void moveToPro(Context c) {
        Toast.makeText(c, c.getString(R.string.inapp_purchase_all_pro_features_thanks_toast), Toast.LENGTH_LONG).show();
        ProUtil.setProFeaturesUnlocked(c);
        EventBus.getDefault().post(new ProFeaturesPurchasedEvent());
    }

    /**
     * Undoes moveToPro without a toast, tracks the loss and starts SyncNotProStatusIntentService.
     */
    private void moveToFree(Context c) {
        ProUtil.setProFeaturesBlocked(c);
        EventBus.getDefault().post(new ProFeaturesBlockedEvent());
        new EventTracker().trackProFeaturesLostCauseInAppPurchaseLost();
        SyncNotProStatusIntentService.launchService(c);
    }

}
