/*
 * Provides the full improvement list from HealthImprovementUtils and a filtered list holding only
 * those for which isCompleted(context) is true. The filtered list keeps the order of the full
 * list.
 */
package com.dradaro.android.quitnow.usecase.health.datastore;

import android.content.Context;

import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.util.HealthImprovementUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthImprovementsDatastore {

    public List<HealthImprovement> getAllHealthImprovements() {
        return HealthImprovementUtils.getAll();
    }

    /**
     * Builds a new list on each call; it is empty when no improvement is completed.
     */
    public List<HealthImprovement> getUnlockedImprovements(Context context) {
        List<HealthImprovement> result = new ArrayList<>();
        List<HealthImprovement> all = getAllHealthImprovements();

        for (HealthImprovement healthImprovement : all) {
            if (healthImprovement.isCompleted(context)) {
                result.add(healthImprovement);
            }
        }
        return result;
    }
}
