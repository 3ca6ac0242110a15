/*
 * Drives the onboarding step where the user logs in with Facebook and, if needed, picks a nick for
 * a new account. Four views (login form, success form, nick form, loading icon) are switched by
 * the show methods so one state is on screen at a time. The login button starts the Facebook
 * login, and results come in through the public methods onUserLoggedIn, onFacebookLoginNeedsNick,
 * onNickAvailable, onNickExists and onNickCheckError. Creating a user needs, in order, a recorded
 * login start, the token, a free nick and an accepted EULA.
 */
package com.dradaro.android.quitnow.usecase.welcome.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.LoadingIconUtil;
import com.dradaro.android.quitnow.base.dialogfragment.ErrorDialogFragment;
import com.dradaro.android.quitnow.base.facebook.FacebookLoginWrapper;
import com.QuaraRio.dejaloYa.util.SoftKeyboardUtil;
import com.dradaro.android.quitnow.base.task.checknick.CheckNickAvailabilityIntentService;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.EULADialogFragment;
import com.dradaro.android.quitnow.usecase.community.task.CreateUserWithFacebookIntentService;
import com.squareup.phrase.Phrase;

public class WelcomeFragment6Facebook extends Fragment {

    private View facebookLoginForm;
    private View loginSucceededForm;
    private View chooseNickForFacebookForm;
    private View loading;
    private View headerDrawing;
    /**
     * A boxed Long, so null means no login was started yet; it must be set before
     * launchSignupWithFacebookService unboxes it.
     */
    private Long loginStartedMoment;
    /**
     * Set in onFacebookLoginNeedsNick and passed unchanged to the user-creation service.
     */
    private String facebookToken;

    public static WelcomeFragment6Facebook createInstance() {
        return new WelcomeFragment6Facebook();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_6, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        showFacebookLogin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void bindViews(final View view) {
        facebookLoginForm = view.findViewById(R.id.facebookLoginForm);
        loginSucceededForm = view.findViewById(R.id.loginSucceededForm);
        chooseNickForFacebookForm = view.findViewById(R.id.chooseNickForFacebookForm);
        loading = view.findViewById(R.id.loading);

        headerDrawing = view.findViewById(R.id.welcome_object);
        view.findViewById(R.id.bt_login_with_facebook)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Only the first click is recorded, so after a failed login a retry still counts
                // time from the first attempt.
                if (loginStartedMoment == null) {
                    loginStartedMoment = System.currentTimeMillis();
                }
                showLoading();
                // This callback handles only failure, by going back to the login form; otherwise
                // the loading state stays until a public method changes the screen.
                FacebookLoginWrapper.login(getActivity(), new FacebookLoginWrapper.Callback() {
                    @Override
                    public void onLoginFail() {
                        showFacebookLogin();
                    }
                });
            }
        });
        view.findViewById(R.id.bt_create_facebook_user)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The keyboard is hidden before the loading state takes over the screen.
                EditText nickInput = (EditText) chooseNickForFacebookForm.findViewById(R.id.et_nick_create_with_facebook);
                SoftKeyboardUtil.hideKeyboard(getActivity(), nickInput);
                // The nick is checked first; the answer comes back through onNickAvailable,
                // onNickExists or onNickCheckError.
                showLoading();
                CheckNickAvailabilityIntentService.start(getActivity(), nickInput.getText().toString());
            }
        });
    }

    /**
     * If the EULA was accepted before, signup starts at once; otherwise the dialog is shown and
     * its acceptance arrives in onActivityResult with request code 1.
     */
    public void onNickAvailable() {
        if (EULADialogFragment.isPreviouslyAccepted()) {
            launchSignupWithFacebookService();
        } else {
            EULADialogFragment.launch(WelcomeFragment6Facebook.this);
        }
    }

    private void showFacebookLogin() {
        facebookLoginForm.setVisibility(View.VISIBLE);
        loginSucceededForm.setVisibility(View.INVISIBLE);
        chooseNickForFacebookForm.setVisibility(View.INVISIBLE);

        // The header is made visible again here, because showChooseNick removes it with GONE.
        headerDrawing.setVisibility(View.VISIBLE);
        LoadingIconUtil.stopLoading(loading);
    }

    private void showLoginSucceed(final String nick) {
        facebookLoginForm.setVisibility(View.INVISIBLE);
        loginSucceededForm.setVisibility(View.VISIBLE);
        chooseNickForFacebookForm.setVisibility(View.INVISIBLE);

        headerDrawing.setVisibility(View.VISIBLE);
        LoadingIconUtil.stopLoading(loading);

        TextView tv = (TextView) loginSucceededForm.findViewById(R.id.hello_facebook_user);
        tv.setText(Phrase
                .from(getActivity(), R.string.community_user_welcome)
                .put("username", nick)
                .format());
    }

    private void showChooseNick() {
        facebookLoginForm.setVisibility(View.INVISIBLE);
        loginSucceededForm.setVisibility(View.INVISIBLE);
        chooseNickForFacebookForm.setVisibility(View.VISIBLE);

        // GONE takes the header out of the layout, so the nick form gets its space; INVISIBLE
        // would keep the space taken.
        headerDrawing.setVisibility(View.GONE);
        LoadingIconUtil.stopLoading(loading);
    }

    /**
     * The header's visibility is left as it was, so the loading screen keeps whatever header the
     * previous state showed.
     */
    public void showLoading() {
        facebookLoginForm.setVisibility(View.INVISIBLE);
        loginSucceededForm.setVisibility(View.INVISIBLE);
        chooseNickForFacebookForm.setVisibility(View.INVISIBLE);

        LoadingIconUtil.startLoading(getActivity(), loading);
    }

    public void onUserLoggedIn(final String nick) {
        showLoginSucceed(nick);
    }

    public void onFacebookLoginNeedsNick(final String facebookToken) {
        // The token is kept for the signup that follows once the nick turns out to be free.
        this.facebookToken = facebookToken;
        showChooseNick();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request 1: the EULA dialog was accepted
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Any other request code or result is ignored.
            launchSignupWithFacebookService();
        }
    }

    private void launchSignupWithFacebookService() {
        showLoading();
        // Elapsed milliseconds are divided by 1000 as a long before narrowing to int, so 95,400 ms
        // gives 95 seconds.
        int secondsPassed = Long.valueOf((System.currentTimeMillis() - loginStartedMoment) / 1000).intValue();
        EditText nickInput = (EditText) chooseNickForFacebookForm.findViewById(R.id.et_nick_create_with_facebook);
        // The nick is read from the field at launch time, so it is whatever text the field holds
        // now.
        CreateUserWithFacebookIntentService.launchService(getActivity(), nickInput.getText().toString(), facebookToken, secondsPassed, "Onboarding");
    }

    public void onNickExists() {
        // The nick form comes back first so the user can change the nick once the error dialog
        // closes.
        showChooseNick();
        // -27: nick already exists
        ErrorDialogFragment.launch(getActivity(), CheckUtil.getErrorMessage(getActivity(), -27));
    }

    /**
     * The nick could not be checked: back to the nick form with the no-connection message.
     */
    public void onNickCheckError() {
        // The nick form comes back so the user can retry the same nick once the error dialog
        // closes.
        showChooseNick();
        // -400: no connection
        ErrorDialogFragment.launch(getActivity(), CheckUtil.getErrorMessage(getActivity(), -400));
    }
}
