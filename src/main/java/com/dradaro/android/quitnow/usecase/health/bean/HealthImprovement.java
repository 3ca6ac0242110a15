/*
 * Models one timed goal: an id, an int description and a target length in days. The remaining time
 * is measured against Quitter.getSecondsSinceLastCig(). The goal counts as completed once that
 * remaining time goes below zero. getCompletedPercentage takes the remaining time and the elapsed
 * time from the caller, so both values should come from the same moment.
 */
package com.dradaro.android.quitnow.usecase.health.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.AmountFormatter;
import com.QuaraRio.dejaloYa.bean.Quitter;

public class HealthImprovement {
    private int description;
    private double targetInDays;
    private int id;

    public HealthImprovement(int id, int description, double targetInDays) {
        this.id = id;
        this.description = description;
        this.targetInDays = targetInDays;
    }

    private long getTargetInSeconds() {
        // The cast truncates toward zero, so 0.5 days gives 43200 seconds and 1.5 days gives
        // 129600.
        return (long) (targetInDays * 24 * 60 * 60);
    }

    public double getCompletedPercentage(long timeLeftToCompleteInSeconds, long currentTimeSinceLastCig) {
        if (timeLeftToCompleteInSeconds < 0) { //Improvement is completed
            return 100;
        } else if (getTargetInSeconds() == 0) { //No target, so cannot calculate
            return 0;
        } else {
            // This is long integer division, converted to double afterwards. For example, 43200
            // elapsed seconds against a 1-day target gives 4320000 / 86400 = 50. Results below 1
            // are raised to 1.
            double result = currentTimeSinceLastCig * 100L / getTargetInSeconds();
            return AmountFormatter.round(result < 1 ? 1 : result, 3);
        }
    }

    public int getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public long getSecondsToComplete() {
        // The result turns negative once the elapsed time passes the target. It is exactly zero at
        // the target, which isComplete() does not yet treat as done.
        return getTargetInSeconds() - Quitter.getSecondsSinceLastCig();
    }

    public long getSecondsToComplete(Context context) {
        return getSecondsToComplete();
    }

    public boolean isCompleted(Context context) {
        return isCompleted();
    }

    public boolean isCompleted() {
        return getSecondsToComplete() < 0;
    }
}
