/*
 * Orders mentions by ascending getSecondsAgo value, using that value's own compareTo, so a null
 * value throws.
 */
package com.dradaro.android.quitnow.usecase.community.util;

import com.dradaro.android.quitnow.usecase.community.bean.Mention;

import java.util.Comparator;

public class MentionComparator implements Comparator<Mention> {

    @Override
    public int compare(Mention mention1, Mention mention2) {
        return mention1.getSecondsAgo().compareTo(mention2.getSecondsAgo());
    }
}
