package com.dradaro.android.quitnow.usecase.health.repository;

import android.content.Context;

import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.util.HealthImprovementUtils;

import java.util.List;

/**
 * The health improvements in ascending order of time, and the count of reached ones the user has
 * not seen yet (raised by the periodic notification job, cleared when the health screen shows).
 */
public class HealthImprovementRepository {

    public static List<HealthImprovement> getAll() {
        return HealthImprovementUtils.getAll();
    }

    public static List<HealthImprovement> getImprovements() {
        return getAll();
    }

    /**
     * The first improvement not reached yet, or the last one once all are reached. Never null.
     */
    public static HealthImprovement getCurrent() {
        return HealthImprovementUtils.getFirstNotComplete(null);
    }

    public static int getCurrentPosition() {
        return getAll().indexOf(getCurrent());
    }

    public static Integer getNewCount(Context context) {
        return HealthImprovementUtils.getNotSeenHealthCounter(context);
    }

    /**
     * The user is looking at the improvements: none is new any more.
     */
    public static void refresh(Context context) {
        HealthImprovementUtils.resetNotSeenHealthCounter(context);
    }
}
