// Stand-in for Fabric Answers' predefined event (see Answers.java).
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {

    /**
     * Stored as custom attributes here; Answers keeps these as predefined attributes.
     */
    public PurchaseEvent putItemId(String itemId) {
        return putCustomAttribute("itemId", itemId);
    }

    public PurchaseEvent putItemPrice(BigDecimal price) {
        return putCustomAttribute("itemPrice", price);
    }

    public PurchaseEvent putCurrency(Currency currency) {
        return putCustomAttribute("currency", currency.getCurrencyCode());
    }

    public PurchaseEvent putSuccess(boolean success) {
        return putCustomAttribute("success", String.valueOf(success));
    }
}
