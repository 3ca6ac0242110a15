package app.core.common.shared.base.feature;

/**
 * Whether the settings offer the social rows (the Instagram filter and the Strava club).
 */
public class SocialFeatures {

    /** The social rows show unless this is switched off. */
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
