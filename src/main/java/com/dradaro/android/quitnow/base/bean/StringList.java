/*
 * Defines a concrete class for lists of String that adds nothing to ArrayList.
 */
package com.dradaro.android.quitnow.base.bean;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
}
