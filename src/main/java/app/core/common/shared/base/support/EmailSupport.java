package app.core.common.shared.base.support;

/**
 * Whether the e-mail support row shows even while the help bot is offered.
 */
public class EmailSupport {

    /** Off: the bot, when offered, replaces the e-mail row. */
    public static boolean alwaysShown = false;

    public static boolean isAlwaysShown() {
        return alwaysShown;
    }
}
