/*
 * Warns that the cloud backup differs, using an Anko alert. Yes opens PreferencesActivityV2Backup.
 */
package com.dradaro.android.quitnow.usecase.preferences.backup

import android.app.Activity

import com.QuaraRio.dejaloYa.R
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2Backup
import com.dradaro.android.quitnow.base.dialogfragment.DismissDialogListener

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

class BackupNotSyncedDialog {

    fun showBackupNotSyncedDialog(activity: Activity) {
        // Anko's alert takes the message first and the title second.
        activity.alert(R.string.preferences_cloudbackup_different, R.string.preferences_cloudbackup) {
            yesButton {
                activity.startActivity<PreferencesActivityV2Backup>()
            }
            noButton {
                // An Android AlertDialog closes itself after any button click, so no explicit
                // dismiss call is made here.
                DismissDialogListener()
            }
        }.show()
    }

}
