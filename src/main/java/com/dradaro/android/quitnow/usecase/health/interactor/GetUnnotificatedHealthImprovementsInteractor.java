package com.dradaro.android.quitnow.usecase.health.interactor;

import android.content.Context;

import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.datastore.HealthImprovementsDatastore;
import com.dradaro.android.quitnow.usecase.health.datastore.NotificatedHealthImprovementDatastore;
import com.dradaro.android.quitnow.usecase.health.util.HealthImprovementUtils;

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
                // Keeps the last unlocked improvement that comes after the stored one in the
                // time-ordered list (ids are not in time order: 9 and 10 come first). With the
                // 3rd to 7th unlocked and the 4th stored, this returns the 7th. The 5th and 6th
                // are never returned.
                List<HealthImprovement> all = healthImprovementsDatastore.getAllHealthImprovements();
                int lastNotifiedPosition = all.indexOf(HealthImprovementUtils.get(lastHealthNotification));
                for (HealthImprovement unlocked : unlockedImprovements) {
                    if (all.indexOf(unlocked) > lastNotifiedPosition) {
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
