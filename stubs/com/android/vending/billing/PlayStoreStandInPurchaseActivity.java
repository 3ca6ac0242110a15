/*
 * Stand-in for the Play Store's purchase screen, the target of the stand-in's BUY_INTENT. It
 * shows nothing: it answers at once with the user's choice as PlayStoreStandIn knows it, which is
 * "cancelled" unless a test approved purchases.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PlayStoreStandInPurchaseActivity extends Activity {

    static final String EXTRA_SKU = "sku";
    static final String EXTRA_PAYLOAD = "developerPayload";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String purchaseData = PlayStoreStandIn.get().purchase(getIntent().getStringExtra(EXTRA_SKU),
                getIntent().getStringExtra(EXTRA_PAYLOAD), getPackageName());
        Intent answer = new Intent();
        if (purchaseData != null) {
            answer.putExtra("RESPONSE_CODE", PlayStoreStandIn.RESULT_OK);
            answer.putExtra("INAPP_PURCHASE_DATA", purchaseData);
            setResult(RESULT_OK, answer);
        } else {
            answer.putExtra("RESPONSE_CODE", PlayStoreStandIn.RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, answer);
        }
        finish();
    }
}
