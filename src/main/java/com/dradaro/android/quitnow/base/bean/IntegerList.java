/*
 * Defines a concrete class for lists of Integer that adds nothing to ArrayList.
 */
package com.dradaro.android.quitnow.base.bean;

import java.util.ArrayList;

public class IntegerList extends ArrayList<Integer> {
}
