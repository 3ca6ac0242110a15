package com.dradaro.android.quitnow.usecase.community.task

import com.QuaraRio.dejaloYa.ApiClient
import com.QuaraRio.dejaloYa.Md5Hasher
import com.QuaraRio.dejaloYa.Preferences
import com.dradaro.android.quitnow.usecase.community.events.AccountDeletionEvent
import de.greenrobot.event.EventBus

/**
 * Deletes the logged user's account on the community server, off the main thread, and posts an
 * AccountDeletionEvent with the outcome.
 */
class DeleteAccountTasks {
    companion object {
        fun execute() {
            Thread { EventBus.getDefault().post(AccountDeletionEvent(deleteAccount())) }.start()
        }

        /** True when the server deleted the account ("0"); the local credentials are then dropped. */
        fun deleteAccount(): Boolean {
            return try {
                val nick = Preferences.getNick()
                val password = Preferences.getPassword()
                val params = HashMap<String, String>()
                params["nick"] = nick
                params["password"] = password
                params["MD5"] = Md5Hasher.md5(nick + password)
                val deleted = ApiClient.request("users/delete", params, false) == "0"
                if (deleted) {
                    Preferences.saveCredentials(null, null)
                    Preferences.setUser(null)
                }
                deleted
            } catch (e: Exception) {
                false
            }
        }
    }
}
