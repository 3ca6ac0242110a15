package com.dradaro.android.quitnow.usecase.achievements.currency;

import java.util.HashMap;
import java.util.Map;

/**
 * Money achievement targets are written for a pack that costs a few units (5 a pack). In a
 * currency where a pack costs hundreds or thousands of units the targets are multiplied by the
 * power of ten that brings the pack price back to that scale: a pack at 5.00 gives 1, at 50 gives
 * 10, at 600 gives 100. Computed once per pack price.
 */
public class CurrencyMultiplierCache {

    private static final double REFERENCE_PACK_PRICE = 5d;

    private final Map<Double, Integer> multipliers = new HashMap<>();

    public int get(Double packPrice) {
        Integer multiplier = multipliers.get(packPrice);
        if (multiplier == null) {
            multiplier = 1;
            if (packPrice != null) {
                while (packPrice / (multiplier * 10d) >= REFERENCE_PACK_PRICE) {
                    multiplier *= 10;
                }
            }
            multipliers.put(packPrice, multiplier);
        }
        return multiplier;
    }
}
