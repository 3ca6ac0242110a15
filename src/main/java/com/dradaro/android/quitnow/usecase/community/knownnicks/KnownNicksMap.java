/*
 * HashMap from a nick string to its FilterableKnownNick entry.
 */
package com.dradaro.android.quitnow.usecase.community.knownnicks;

import java.util.HashMap;

public class KnownNicksMap extends HashMap<String, FilterableKnownNick> {
}
