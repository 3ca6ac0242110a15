/*
 * Carries the nick and crypted password from a Facebook login reply.
 */
package com.dradaro.android.quitnow.usecase.community.task.response;

public class LoginWithFacebookResponse {
    public String nick;
    public String cryptedPassword;
}
