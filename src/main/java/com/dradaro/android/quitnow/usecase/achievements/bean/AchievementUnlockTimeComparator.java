/*
 * Orders achievements by seconds left, ascending, so the soonest come first and any negative
 * (already passed) ones come before them.
 */
package com.dradaro.android.quitnow.usecase.achievements.bean;

import java.util.Comparator;

public class AchievementUnlockTimeComparator implements Comparator<Achievement> {
    @Override
    public int compare(Achievement a1, Achievement a2) {
        return Long.compare(a1.getSecondsToComplete(), a2.getSecondsToComplete());
    }
}
