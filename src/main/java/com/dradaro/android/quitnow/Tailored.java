/*
 * Compile-time flag marking this build as the free variant.
 */
package com.dradaro.android.quitnow;

public class Tailored {

	/**
	 * @Build free
	 */
	public static final boolean isPro = false;

}
