/*
 * Stand-in for the Play Store's side of in-app billing: the store's answers to the billing
 * service calls, kept in this process. It knows no price and no purchase: getPurchases lists
 * nothing and the purchase screen it sends to (PlayStoreStandInPurchaseActivity) is cancelled.
 * Only a test's own call changes that: setPrice, addOwned (a purchase made earlier on another
 * device) or approvePurchases (the user pays on the purchase screen). reset() forgets them.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayStoreStandIn extends IInAppBillingService.Stub {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private static final PlayStoreStandIn INSTANCE = new PlayStoreStandIn();

    private final ArrayList<String> owned = new ArrayList<>();
    private final Map<String, String> prices = new HashMap<>();
    private boolean approvePurchases = false;

    public static PlayStoreStandIn get() {
        return INSTANCE;
    }

    public synchronized void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    public synchronized void addOwned(String sku) {
        if (!owned.contains(sku)) {
            owned.add(sku);
        }
    }

    public synchronized void approvePurchases(boolean approve) {
        approvePurchases = approve;
    }

    public synchronized void reset() {
        owned.clear();
        prices.clear();
        approvePurchases = false;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                if (prices.containsKey(sku)) {
                    details.add(json("productId", sku, "type", type, "price", prices.get(sku)));
                }
            }
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (owned.contains(sku)) {
            return response(RESULT_ITEM_ALREADY_OWNED);
        }
        Context context = application();
        Intent screen = new Intent(context, PlayStoreStandInPurchaseActivity.class)
                .putExtra(PlayStoreStandInPurchaseActivity.EXTRA_SKU, sku)
                .putExtra(PlayStoreStandInPurchaseActivity.EXTRA_PAYLOAD, developerPayload);
        Bundle answer = response(RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
        return answer;
    }

    /** The purchase screen's answer: the purchase data when paid, null when cancelled. */
    synchronized String purchase(String sku, String payload, String packageName) {
        if (!approvePurchases) {
            return null;
        }
        addOwned(sku);
        return json("productId", sku, "packageName", packageName, "developerPayload", payload,
                "purchaseState", "0", "purchaseTime", String.valueOf(System.currentTimeMillis()));
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static String json(String... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /** The app's context: the store builds its purchase screen intent with it. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
