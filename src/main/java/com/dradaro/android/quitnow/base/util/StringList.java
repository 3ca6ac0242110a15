/*
 * A non-generic subtype of ArrayList<String> with only a no-argument constructor; all list
 * behaviour is inherited unchanged.
 */
package com.dradaro.android.quitnow.base.util;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
    public StringList(){
        super();
    }
}
