package com.dradaro.android.quitnow.usecase.preferences.helper;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;

import java.util.Date;

/**
 * Brings the quit data kept with a community account (its online backup) into this device's
 * preferences when the user logs in. A value the backup doesn't hold (null or 0) leaves the
 * device's own one.
 */
public class ProfilePreferencesHelper {

    /**
     * @return true when any stored value changed
     */
    public boolean applyProfile(PrivateProfile profile) {
        boolean changed = false;
        Short cigarettesDay = profile.getCigarretesDay();
        if (cigarettesDay != null && cigarettesDay != 0 && cigarettesDay != Preferences.getCigarettesPerDay()) {
            Preferences.setCigarettesPerDay(String.valueOf(cigarettesDay));
            changed = true;
        }
        Short cigarettesPack = profile.getCigarretesPacket();
        if (cigarettesPack != null && cigarettesPack != 0 && cigarettesPack != Preferences.getCigarettesPerPack()) {
            Preferences.setCigarettesPerPack(String.valueOf(cigarettesPack));
            changed = true;
        }
        Float packPrice = profile.getPricePacket();
        if (packPrice != null && packPrice != 0 && packPrice.doubleValue() != Preferences.getPackPrice()) {
            Preferences.setPackPrice(String.valueOf(packPrice));
            changed = true;
        }
        Long lastCigarette = profile.getDateLastCigarrete();
        if (lastCigarette != null && lastCigarette != 0 && lastCigarette / 60000 != Preferences.getLastCigaretteMillis() / 60000) {
            Preferences.beforeQuitDateChange();
            Preferences.setQuitDate(new Date(lastCigarette));
            changed = true;
        }
        return changed;
    }
}
