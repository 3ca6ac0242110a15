/*
 * Gives a plain ArrayList of Integer its own type, adding no members.
 */
package com.dradaro.android.quitnow.base.util;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class IntegerList extends ArrayList<Integer> {

}
