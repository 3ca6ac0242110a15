package com.QuaraRio.dejaloYa;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class QuitNowBackupAgent  extends BackupAgentHelper {

    // A key to uniquely identify the set of backup data
    static final String PREFS_BACKUP_KEY = "prefs";

    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {
        // The name must match the SharedPreferences file the app writes to. A different file would
        // be left out of backup.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, "myPreferences");
        addHelper(PREFS_BACKUP_KEY, helper);
    }



}
