package com.dradaro.android.quitnow.usecase.community.task

import com.QuaraRio.dejaloYa.Preferences
import com.dradaro.android.quitnow.usecase.community.events.PasswordRequirementEvent
import de.greenrobot.event.EventBus

/**
 * First step of deleting the account: an account with a password must confirm it; one without
 * (nothing stored to check against) is deleted at once. Posts a PasswordRequirementEvent.
 */
class RequestPasswordTasks {
    companion object {
        fun execute() {
            Thread {
                val event = if (!Preferences.getPasswordHash().isNullOrEmpty()) {
                    PasswordRequirementEvent(true, true)
                } else {
                    PasswordRequirementEvent(DeleteAccountTasks.deleteAccount(), false)
                }
                EventBus.getDefault().post(event)
            }.start()
        }
    }
}
