/*
 * A TaggedHolder subclass whose setPaymentEnabled override ignores its argument.
 */
package unnamed;

public final class NoOpBooleanHandler extends TaggedHolder {
    @Override
    public final void setPaymentEnabled(boolean z) {
    }

    public NoOpBooleanHandler(int i, Object obj) {
        super(i, obj);
    }
}
