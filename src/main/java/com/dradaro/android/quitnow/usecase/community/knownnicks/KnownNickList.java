package com.dradaro.android.quitnow.usecase.community.knownnicks;

import java.util.ArrayList;

/**
 * This is an easy-to-store list of the KnownNicks
 */
public class KnownNickList extends ArrayList<FilterableKnownNick> {
}
