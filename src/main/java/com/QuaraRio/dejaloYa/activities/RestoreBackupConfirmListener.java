/*
 * A dialog click listener that reads the backup profile from the backup screen's profile field and
 * writes it into Preferences. Cigarettes per day, per pack and pack price go in as strings, and
 * the last-cigarette time goes in as a Date. It then clears the Quitter cache and finishes the
 * screen.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.DialogInterface;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;
import com.QuaraRio.dejaloYa.bean.Quitter;

import java.util.Date;

/**
 * Confirms the restore: the quit data of the backup shown on the screen replaces the stored one,
 * and the screen closes.
 */
class RestoreBackupConfirmListener implements DialogInterface.OnClickListener {

    private final PreferencesActivityV2Backup activity;

    RestoreBackupConfirmListener(PreferencesActivityV2Backup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrivateProfile profile = activity.profile;
        // Runs before any setter, while the old quit date is still the stored one.
        Preferences.beforeQuitDateChange();
        Preferences.setCigarettesPerDay(String.valueOf(profile.getCigarretesDay()));
        Preferences.setCigarettesPerPack(String.valueOf(profile.getCigarretesPacket()));
        Preferences.setPackPrice(String.valueOf(profile.getPricePacket()));
        Preferences.setQuitDate(new Date(profile.getDateLastCigarrete()));
        // Cleared only after all four values are written.
        Quitter.clearCache();
        activity.finish();
    }
}
