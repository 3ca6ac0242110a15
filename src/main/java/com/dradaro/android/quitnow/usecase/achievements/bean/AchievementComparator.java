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
        // Sorts by ascending seconds to complete. The long difference is narrowed to int to form
        // the result.
        return (int) (lhs.getSecondsToComplete(c) - rhs.getSecondsToComplete(c));
    }
}
