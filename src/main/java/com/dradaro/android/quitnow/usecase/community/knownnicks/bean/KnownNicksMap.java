/*
 * A plain HashMap from a String key to a KnownNick, with no members of its own.
 */
package com.dradaro.android.quitnow.usecase.community.knownnicks.bean;

import java.util.HashMap;

public class KnownNicksMap extends HashMap<String, KnownNick> {
}
