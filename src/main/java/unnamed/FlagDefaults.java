package unnamed;

/**
 * DEFAULT_FLAGS is always 0 regardless of FlagSource.VALUE.
 */
public abstract class FlagDefaults {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        // Reading FlagSource makes sure its static initializer has run.
        final int flagSourceValue = FlagSource.VALUE;
    }
}
