package com.QuaraRio.dejaloYa;

/**
 * Styleables under the names the code uses, taken from R.
 */
public final class Styleables {
    public static final int[] SectionView = R.styleable.SectionView;
}
