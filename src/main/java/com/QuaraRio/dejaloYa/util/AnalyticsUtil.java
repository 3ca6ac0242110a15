package com.QuaraRio.dejaloYa.util;

/**
 * Names of the social networks used when tracking analytics events.
 */
public class AnalyticsUtil {

	/**
	 * Changing these strings changes the network name recorded with each event.
	 */
	public static final String SOCIAL_FACEBOOK = "Facebook";
	public static final String SOCIAL_TWITTER = "Twitter";
}
