/*
 * Filled once, in the static initializer, so that a switch can read its case number straight from
 * the ordinal.
 */
package unnamed;

// Maps SubscriptionType ordinals to the case numbers used by switch statements.
public abstract class SubscriptionTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$SubscriptionType;

    static {
        // The array has one slot per constant known at run time, and any slot not set below stays
        // 0, which matches no case.
        int[] ordinals = new int[SubscriptionType.values().length];
        try {
            // A NoSuchFieldError is swallowed so that a constant missing at run time leaves its
            // slot at 0 rather than breaking class loading.
            ordinals[SubscriptionType.NON_SUBSCRIPTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SubscriptionType.SUBSCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SubscriptionType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$SubscriptionType = ordinals;
    }
}
