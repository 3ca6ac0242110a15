/*
 * Is given a billing client reference when it is built and acts only once setup reports OK. It
 * lists the owned in-app purchases, asks for each one to be consumed, and shows a toast for each
 * consume that succeeds.
 */
package com.dradaro.android.quitnow.base.adminscreen;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Ref;

import java.util.List;

/**
 * Once the debug screen's billing client is connected, consumes each in-app product the user owns
 * (the debug purchase among them), so that it can be bought again, and tells each one consumed.
 */
final class DebugBillingStateListener implements BillingClientStateListener {

    private final Context context;
    /**
     * A mutable holder, read only when setup finishes, so the client may be stored in it after
     * this listener is built.
     */
    private final Ref.ObjectRef<BillingClient> billingClientRef;

    DebugBillingStateListener(Context context, Ref.ObjectRef<BillingClient> billingClientRef) {
        this.context = context;
        this.billingClientRef = billingClientRef;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any setup failure ends here silently, with nothing consumed.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        BillingClient billingClient = billingClientRef.element;
        List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        // No list means nothing to consume.
        if (purchases == null) {
            return;
        }
        for (final Purchase purchase : purchases) {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            // One async consume per purchase. The purchase is captured so its SKU can be named in
            // the toast. Failed consumes are not reported.
            billingClient.consumeAsync(params, (result, purchaseToken) -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(context, "Consumed " + purchase.getSku(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A disconnect is ignored, and no reconnect is tried.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
