package com.dradaro.android.quitnow.usecase.achievements.bean;

import android.content.Context;

import java.util.Comparator;

public class AchievementComparator implements Comparator<Achievement> {

    private Context c;

    public AchievementComparator(Context c) {
        this.c = c;
    }

    @Override
    public int compare(Achievement lhs, Achievement rhs) {
        // Sorts by ascending seconds to complete. The long values are compared directly to form
        // the result.
        return Long.valueOf(lhs.getSecondsToComplete(c)).compareTo(Long.valueOf(rhs.getSecondsToComplete(c)));
    }
}
