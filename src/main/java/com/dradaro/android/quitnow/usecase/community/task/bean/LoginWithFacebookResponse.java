/*
 * Holds the nick and crypted password returned by a Facebook login.
 */
package com.dradaro.android.quitnow.usecase.community.task.bean;

public class LoginWithFacebookResponse {

    public String nick;

    public String cryptedPassword;
}
