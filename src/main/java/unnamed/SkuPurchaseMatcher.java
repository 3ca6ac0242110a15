/*
 * Callback that searches a list of purchases for one matching sku and passes the first match to
 * onFound, or passes a PurchaseInvalidError naming the SKU to onNotFound. index picks the matching
 * rule: 0 compares only each purchase's first sku, while any other value accepts a purchase whose
 * sku list contains it anywhere. It always returns Unit.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class SkuPurchaseMatcher extends Lambda implements ReceiptListener
{
    public final int index;
    public final PurchaseCallback onFound;
    public final String sku;
    public final ErrorCallback onNotFound;
    
    public SkuPurchaseMatcher(final PurchaseCallback onFound, final String sku, final ErrorCallback onNotFound, final int index) {
        this.index = index;
        this.onFound = onFound;
        this.sku = sku;
        this.onNotFound = onNotFound;
        super(1);
    }
    
    @Override
    public final Object invoke(final Object purchases) {
        final int index = this.index;
        final ErrorCallback onNotFound = this.onNotFound;
        final PurchaseCallback onFound = this.onFound;
        Object none = null;
        final String s = this.sku;
        switch (index) {
            default: {
                final List list = (List)purchases;
                final Iterator<Object> iterator = list.iterator();
                Object next;
                while (true) {
                    // next is reset to null on each pass, so an exhausted list leaves null and
                    // selects the not-found branch.
                    next = none;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    next = iterator.next();
                    if (((Purchase2)next).skus.contains(s)) {
                        break;
                    }
                }
                final Purchase2 purchase2 = (Purchase2)next;
                if (purchase2 != null) {
                    onFound.invoke(purchase2);
                    break;
                }
                final String message = String.format("Couldn't find existing purchase for SKU: %s", Arrays.copyOf(new Object[] { s }, 1));
                onNotFound.invoke(new PurchaseResult(ErrorCode.PurchaseInvalidError, message));
                break;
            }
            case 0: {
                final Iterator<Object> iterator2 = ((List)purchases).iterator();
                Object next2;
                while (true) {
                    // Same reset as in the other branch; next2 is set only when a match is found.
                    next2 = none;
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    final Object next3 = iterator2.next();
                    // skus.get(0) throws IndexOutOfBoundsException for a purchase with an empty
                    // sku list.
                    if (Equalities.areEqual(s, ((Purchase2)next3).skus.get(0))) {
                        next2 = next3;
                        break;
                    }
                }
                final Purchase2 purchase3 = (Purchase2)next2;
                if (purchase3 != null) {
                    onFound.invoke(purchase3);
                    break;
                }
                final String message2 = String.format("Couldn't find existing purchase for SKU: %s", Arrays.copyOf(new Object[] { s }, 1));
                onNotFound.invoke(new PurchaseResult(ErrorCode.PurchaseInvalidError, message2));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
