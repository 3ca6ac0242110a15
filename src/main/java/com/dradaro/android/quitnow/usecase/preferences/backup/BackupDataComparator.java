/*
 * Checks whether a backed-up PrivateProfile disagrees with the values stored through PrefsManager.
 * A profile field of 0 or null counts as matching, so an empty backup field never counts as a
 * difference.
 */
package com.dradaro.android.quitnow.usecase.preferences.backup;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;

public class BackupDataComparator {

    public boolean backupIsUnsync(PrivateProfile privateProfile) {
        // Returns true as soon as any of the four checks fails. For example, a profile with 0
        // cigarettes per day but a pack price other than the stored one returns true: the zero day
        // count counts as matching, but the price check fails.
        return !isSameCigarretesByDay(privateProfile)
                || !isSamePackPrice(privateProfile)
                || !isSameCigsByPack(privateProfile)
                || !isSameQuitDate(privateProfile);
    }

    private boolean isSameQuitDate(PrivateProfile privateProfile) {
        return privateProfile.getDateLastCigarrete() == null || PrefsManager.getLastSmokedCigInMillis() == privateProfile.getDateLastCigarrete();
    }

    private boolean isSameCigsByPack(PrivateProfile privateProfile) {
        return privateProfile.getCigarretesPacket() == 0 || PrefsManager.getCigsByPack() == privateProfile.getCigarretesPacket();
    }

    private boolean isSamePackPrice(PrivateProfile privateProfile) {
        return privateProfile.getPricePacket() == 0 || PrefsManager.getPackPrice() == privateProfile.getPricePacket();
    }

    private boolean isSameCigarretesByDay(PrivateProfile privateProfile) {
        return privateProfile.getCigarretesDay() == 0 || PrefsManager.getCigDays() == privateProfile.getCigarretesDay();
    }

}
