package com.dradaro.android.quitnow.usecase.health.interactor;

import android.content.Context;

import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.datastore.HealthImprovementsDatastore;
import com.dradaro.android.quitnow.usecase.health.datastore.NotificatedHealthImprovementDatastore;

import java.util.List;

public class GetUnnotificatedHealthImprovementsInteractor {

    private final Context context;
    private final HealthImprovementsDatastore healthImprovementsDatastore;
    private final NotificatedHealthImprovementDatastore notificatedHealthImprovementDatastore;


    public GetUnnotificatedHealthImprovementsInteractor(Context context,
                                                        HealthImprovementsDatastore healthImprovementsDatastore,
                                                        NotificatedHealthImprovementDatastore notificatedHealthImprovementDatastore) {
        this.context = context;
        this.healthImprovementsDatastore = healthImprovementsDatastore;
        this.notificatedHealthImprovementDatastore = notificatedHealthImprovementDatastore;
    }

    /**
     * Returns the id to notify, or null. Storing the returned id is a side effect, so a second
     * call returns null until a newer improvement unlocks.
     */
    public Integer getLastUnnotificatedHealthImprovementId() {
        List<HealthImprovement> unlockedImprovements = healthImprovementsDatastore.getUnlockedImprovements(context);
        Integer last = null;
        Integer lastHealthNotification = notificatedHealthImprovementDatastore.getLastHealthNotificatedHealthImprovement();

                /* When nothing has been notified yet, only the last unlocked improvement is
                returned instead of one for every improvement completed.*/
        if (unlockedImprovements != null && !unlockedImprovements.isEmpty()) {
            if (lastHealthNotification == null) {
                last = unlockedImprovements.get(unlockedImprovements.size() - 1).getId();
            } else {
                // Keeps the last unlocked id in list order that is greater than the stored one.
                // With ids 1..5 unlocked and 2 stored, this returns 5. Ids 3 and 4 are never
                // returned.
                for (HealthImprovement unlocked : unlockedImprovements) {
                    if (unlocked.getId() > lastHealthNotification) {
                        last = unlocked.getId();
                    }
                }
            }
            // A null result, meaning nothing new, is not stored.
            markAsNotified(last);
        }
        return last;
    }

    private void markAsNotified(Integer last) {
        if (last != null) {
            notificatedHealthImprovementDatastore.addHealthNotificatedHealthImprovement(last);
        }
    }
}
