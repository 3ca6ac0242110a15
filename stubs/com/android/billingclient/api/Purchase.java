// Stand-in for the billing library's purchase (see BillingClient.java): a product the user owns.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private static final String TOKEN_PREFIX = "token:";

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        // This token is made from the SKU here; Play's purchase tokens are opaque strings that are
        // not derived from the SKU.
        return TOKEN_PREFIX + sku;
    }

    static String skuOf(String purchaseToken) {
        return purchaseToken != null && purchaseToken.startsWith(TOKEN_PREFIX) ? purchaseToken.substring(TOKEN_PREFIX.length()) : null;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
