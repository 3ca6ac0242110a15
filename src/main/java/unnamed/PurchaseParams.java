/*
 * Immutable purchase request that copies its values out of a builder at construction and uses the
 * builder as its identity. Equality compares builders by reference, and the hash code and string
 * both come from the builder.
 */
package unnamed;

import android.app.Activity;

public final class PurchaseParams {
    public final Builder createBuilder;
    public final Boolean autoConfirm;
    public final PurchaseParams2 billingFlow;
    public final Activity activity;
    public final OfferInfo listener;
    public final ProductDetails productDetails;
    public final String productId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Builders are compared by reference, so two params built from distinct builders holding
        // the same values are not equal.
        return !(obj instanceof PurchaseParams) ? false : this.createBuilder == ((PurchaseParams) obj).createBuilder;
    }

    @Override
    public final int hashCode() {
        return this.createBuilder.hashCode();
    }

    @Override
    public final String toString() {
        return "PurchaseParams(builder=" + this.createBuilder + ')';
    }

    public PurchaseParams(Builder builder) {
        this.createBuilder = builder;
        // Each value is cast from the builder's field, so a field of the wrong type fails here
        // with ClassCastException. Later reassignments of builder fields are not seen by this
        // object.
        this.autoConfirm = (Boolean) this.createBuilder.autoConfirm;
        this.productId = (String) this.createBuilder.productId;
        this.productDetails = (ProductDetails) this.createBuilder.productDetails;
        this.billingFlow = (PurchaseParams2) this.createBuilder.billingFlow;
        this.activity = (Activity) this.createBuilder.activity;
        this.listener = (OfferInfo) this.createBuilder.listener;
    }
}
