/*
 * Holds the default avatar image URL as a shared string constant.
 */
package com.QuaraRio.dejaloYa;

public class QuitNowURLs {

	public static final String AVATAR_DEFAULT = "http://avatars.example/xtra/emptyavatar.png";

}
