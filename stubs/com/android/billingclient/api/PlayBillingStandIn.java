// Stand-in for the Play Store's side of the billing library (see BillingClient.java): the in-app
// products the user owns, kept in this process. It owns none; only a test's own call addOwned
// changes that. Consuming a purchase gives the product up, so it can be bought again.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayBillingStandIn {

    private static final List<String> owned = new ArrayList<>();

    private PlayBillingStandIn() {
    }

    public static synchronized void addOwned(String sku) {
        if (!owned.contains(sku)) {
            owned.add(sku);
        }
    }

    public static synchronized List<String> getOwned() {
        return new ArrayList<>(owned);
    }

    public static synchronized void reset() {
        owned.clear();
    }

    static synchronized boolean consume(String purchaseToken) {
        return owned.remove(Purchase.skuOf(purchaseToken));
    }
}
