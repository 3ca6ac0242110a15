/*
 * Routes Facebook login through static state. init creates the callback manager and registers one
 * result handler, and login starts the read-permission flow. The hosting activity must pass its
 * results to onActivityResult so they reach that handler. On success the access token goes to
 * LoginWithFacebookIntentService; on cancel or error, the callback stored by the latest login call
 * is told, if there is one. init must run before onActivityResult, which uses callbackManager
 * without a check.
 */
package com.dradaro.android.quitnow.base.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dradaro.android.quitnow.usecase.community.task.LoginWithFacebookIntentService;

import java.util.Arrays;

public class FacebookLoginWrapper {
    private static CallbackManager callbackManager;

    public interface Callback {
        void onLoginFail();
    }

    private static Callback callback;
    /**
     * Used by the success handler to launch the service, instead of the activity passed to login.
     */
    private static Context applicationContext;

    public static void init(Context applicationContext) {
        FacebookLoginWrapper.applicationContext = applicationContext;
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        LoginWithFacebookIntentService.launchService(FacebookLoginWrapper.applicationContext, loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onLoginFail();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if (callback != null) {
                            callback.onLoginFail();
                        }
                    }
                });
    }

    public static void login(Activity fromActivity) {
        // Passes null, which clears any earlier callback, so a later cancel or error notifies no
        // one.
        login(fromActivity, null);
    }

    public static void login(Activity fromActivity, Callback callback) {
        // Each call replaces the stored callback, and only public_profile and email are requested.
        FacebookLoginWrapper.callback = callback;
        LoginManager.getInstance().logInWithReadPermissions(fromActivity, Arrays.asList("public_profile", "email"));
    }

    public static void logout() {
        LoginManager.getInstance().logOut();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
