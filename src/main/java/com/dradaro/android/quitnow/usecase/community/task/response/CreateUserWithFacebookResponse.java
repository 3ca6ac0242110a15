/*
 * Holds the fields of a create-user-with-Facebook reply as strings with getters only. No code in
 * this class assigns them, so each stays null unless it is filled from outside, for example by
 * Gson's field binding.
 */
package com.dradaro.android.quitnow.usecase.community.task.response;

import com.google.gson.Gson;

public class CreateUserWithFacebookResponse {
    private static Gson gson = null;

    public static Gson getGson() {
        return gson;
    }

    private String rawValue = null;
    private String id = null;
    private String name = null;
    private String email = null;
    private String avatar = null;
    private String nick = null;
    private String cryptedPassword = null;

    public String getRawValue() {
        return rawValue;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getCryptedPassword() {
        return cryptedPassword;
    }
}
