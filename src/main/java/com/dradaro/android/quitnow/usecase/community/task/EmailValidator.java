package com.dradaro.android.quitnow.usecase.community.task;

import com.QuaraRio.dejaloYa.ApiClient;
import com.dradaro.android.quitnow.usecase.community.event.UserActivationEvent;

import de.greenrobot.event.EventBus;
import shared.lib.core.android.base.tasks.TaskRunner;

import java.util.HashMap;

/**
 * Validates the user's e-mail address with the key of the validation link the server mailed
 * (users/validate, "0" = validated) and posts a UserActivationEvent with the result.
 */
public class EmailValidator {

    public static void validate(final String email, final String validationKey) {
        TaskRunner.execute(() -> {
            boolean success = false;
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("validationKey", validationKey);
                success = "0".equals(ApiClient.request("users/validate", params, false));
            } catch (Exception ignored) {
            }
            EventBus.getDefault().post(new UserActivationEvent(success));
        });
    }
}
