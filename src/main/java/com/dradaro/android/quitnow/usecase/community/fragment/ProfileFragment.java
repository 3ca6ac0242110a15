/*
 * Drives the community account page. One inflated layout holds four forms (login, account
 * creation, nick choice after a Facebook login, own profile) plus a loading indicator, and each
 * show*Screen method leaves at most one form visible and records it in actualScreen. Button
 * handlers start intent services for login, signup and profile fetch, then switch to the loading
 * view. The results come back as EventBus events handled on the main thread, which either redraw a
 * form or show a toast or error dialog. Both signup paths pass through the EULA dialog unless it
 * was already accepted, and lastAction tells onActivityResult which signup to resume.
 */
package com.dradaro.android.quitnow.usecase.community.fragment;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.LoadingIconUtil;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.dradaro.android.quitnow.base.components.BaseFragment;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.base.dialogfragment.ErrorDialogFragment;
import com.dradaro.android.quitnow.base.dialogfragment.OpenPictureMethodDialogListener;
import com.dradaro.android.quitnow.base.facebook.FacebookLoginWrapper;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.base.util.SoftKeyboardUtil;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.EULADialogFragment;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.EditProfileDialogFragment;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.ForgottenPasswordDialogFragment;
import com.dradaro.android.quitnow.usecase.community.event.BadApiRequestEvent;
import com.dradaro.android.quitnow.usecase.community.event.FacebookLoginNeedsNick;
import com.dradaro.android.quitnow.usecase.community.event.ForgottenPasswordEvent;
import com.dradaro.android.quitnow.usecase.community.event.GetProfileEvent;
import com.dradaro.android.quitnow.usecase.community.task.CreateUserIntentService;
import com.dradaro.android.quitnow.usecase.community.task.CreateUserWithFacebookIntentService;
import com.dradaro.android.quitnow.usecase.community.task.GetProfileIntentService;
import com.dradaro.android.quitnow.usecase.community.task.LoginIntentService;
import com.dradaro.android.quitnow.usecase.community.util.UserCheckList;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.EmptyPermissionListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ProfileFragment extends BaseFragment {
    private static final String GMAIL_DOT_COM = "gmail.com";
    /**
     * Boxed Integer constants that are compared with the int lastAction, which unboxes them for
     * the comparison.
     */
    public static final Integer ACTION_MYPROFILE = 0;
    public static final Integer ACTION_LOGIN = 1;
    public static final Integer ACTION_CREATE = 2;
    public static final Integer ACTION_CHOOSE_NICK_FOR_FACEBOOK = 3;

    View loginForm;
    View myProfileForm;
    View createForm;
    View chooseNickForFacebookForm;
    View loading;
    TextView tv_nick, tv_location, tv_bio;
    EditText et_nick_login, et_password_login;
    View bt_login_with_facebook, bt_create_user, bt_forgotten_password, bt_login_finish;
    EditText et_nick_create, et_password_create;
    AutoCompleteTextView et_mail_create;
    View bt_create_user_finish;
    EditText et_nick_create_with_facebook;
    View bt_create_facebook_user;
    View clickableAvatar;
    ImageView avatarIV;
    View icon_add_picture;

    String facebookToken;

    /**
     * Loaded lazily on the first call to changeVisibilityWithFadeAnimation, together with fadeOut,
     * and shared by every view this fragment fades.
     */
    private Animation fadeIn = null;
    private Animation fadeOut = null;
    /**
     * Holds the form last requested by a show*Screen method and stays null until the first one
     * runs. showLoading leaves it unchanged, which is how the BadApiRequestEvent handler knows
     * which form to bring back.
     */
    private Screen actualScreen;
    /**
     * Saved state of the corresponding form, so when it passes through the EULA,
     * it still knows the lastAction to launch the taskService
     *
     * @see com.dradaro.android.quitnow.usecase.community.fragment.ProfileFragment.ACTION_MYPROFILE
     * @see com.dradaro.android.quitnow.usecase.community.fragment.ProfileFragment.ACTION_LOGIN
     * @see com.dradaro.android.quitnow.usecase.community.fragment.ProfileFragment.ACTION_CREATE
     */
    int lastAction = ACTION_MYPROFILE;
    /**
     * Epoch milliseconds that the login and signup launches subtract from the current time to
     * report whole seconds spent before acting.
     */
    public long screenOpenedTimestamp = 0;
    /**
     * Makes trackSignupStarted fire once per fragment instance, however often the create form is
     * shown.
     */
    private boolean createUserStartEventSent = false;
    /**
     * The last reply whose message was shown. On a phone the hub holds two profile pages (page 1
     * and page 2) and both hear every reply: the first to hear it shows the message.
     */
    private static Object lastToldReply;
    /**
     * A single listener instance shared by the menu button and the profile text area.
     */
    EditProfileClickListener editListener = new EditProfileClickListener();

    /**
     * Identifies the visible form; read by onBackPressed and the BadApiRequestEvent handler.
     */
    enum Screen {
        MyProfile,
        Login,
        Create,
        NickForFacebook
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_community_myprofile, container, false);
        loginForm = rootView.findViewById(R.id.loginForm);
        myProfileForm = rootView.findViewById(R.id.myProfileForm);
        createForm = rootView.findViewById(R.id.createUserForm);
        chooseNickForFacebookForm = rootView.findViewById(R.id.chooseNickForFacebookForm);
        loading = rootView.findViewById(R.id.loading);
        tv_nick = (TextView) rootView.findViewById(R.id.tv_nick);
        tv_location = (TextView) rootView.findViewById(R.id.tv_location);
        tv_bio = (TextView) rootView.findViewById(R.id.tv_bio);
        et_nick_login = (EditText) rootView.findViewById(R.id.et_nick);
        et_password_login = (EditText) rootView.findViewById(R.id.et_password);
        bt_login_with_facebook = rootView.findViewById(R.id.bt_login_with_facebook);
        bt_create_user = rootView.findViewById(R.id.bt_create_user);
        bt_forgotten_password = rootView.findViewById(R.id.bt_forgotten_password);
        bt_login_finish = rootView.findViewById(R.id.bt_login);
        et_nick_create = (EditText) rootView.findViewById(R.id.et_nick_create);
        et_password_create = (EditText) rootView.findViewById(R.id.et_password_create);
        et_mail_create = (AutoCompleteTextView) rootView.findViewById(R.id.et_mail_create);
        bt_create_user_finish = rootView.findViewById(R.id.bt_create_user_finish);
        et_nick_create_with_facebook = (EditText) rootView.findViewById(R.id.et_nick_create_with_facebook);
        bt_create_facebook_user = rootView.findViewById(R.id.bt_create_facebook_user);
        icon_add_picture = rootView.findViewById(R.id.add_picture_circle);

        bt_login_with_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showLoading hides every form first. Only failure is handled in this callback,
                // sending the user back to login without animation; a login that still needs a
                // nick arrives later as a FacebookLoginNeedsNick event.
                showLoading();
                // Launch Facebook login activity
                FacebookLoginWrapper.login(getActivity(), new FacebookLoginWrapper.Callback() {
                    @Override
                    public void onLoginFail() {
                        showLoginScreen(false);
                    }
                });
            }
        });

        bt_create_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass login data to create screen
                et_nick_create.setText(et_nick_login.getText());
                et_password_create.setText(et_password_login.getText());

                // After the copy, focus goes to the first blank field, and whitespace-only text
                // counts as blank. For example, nick "ana" with an empty password focuses the
                // password box, and when both are filled the mail box gets focus.
                if (et_nick_create.getText().toString().trim().equals("")) {
                    et_nick_create.requestFocus();
                } else if (et_password_create.getText().toString().trim().equals("")) {
                    et_password_create.requestFocus();
                } else {
                    et_mail_create.requestFocus();
                }

                // Requested before the screen switch. Mail suggestions appear asynchronously, and
                // only once the accounts permission is granted.
                askAccountsPermissionIfNeeded();
                showCreateUserScreen();
            }
        });

        bt_forgotten_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ForgottenPasswordDialogFragment.launch(getFragmentManager());
                    }
                });
            }
        });

        bt_login_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded so the flow state matches this form, although onActivityResult resumes
                // only the two signup actions.
                lastAction = ACTION_LOGIN;
                SoftKeyboardUtil.hideKeyboard(getActivity(), bt_login_finish);
                showLoading();
                // Integer division truncates to whole seconds: opened at 10,000 ms and clicked at
                // 75,500 ms gives 65,500 / 1000 = 65.
                int averageFirstScreenTimeInSeconds = (int) ((System.currentTimeMillis() - screenOpenedTimestamp) / 1000);

                // Login with server
                LoginIntentService.launchService(getActivity(), et_nick_login.getText().toString(), et_password_login.getText().toString(), averageFirstScreenTimeInSeconds);
            }
        });

        bt_create_user_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the EULA check so that, if the dialog opens, onActivityResult knows
                // to resume the plain signup.
                lastAction = ACTION_CREATE;
                // Sign up with server
                if (EULADialogFragment.isPreviouslyAccepted()) {
                    launchSignupService();
                } else {
                    EULADialogFragment.launch(ProfileFragment.this);
                }
            }
        });

        bt_create_facebook_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtil.hideKeyboard(getActivity(), et_nick_create_with_facebook);
                // Set before the EULA check so that an accepted dialog resumes the Facebook signup
                // rather than the plain one.
                lastAction = ACTION_CHOOSE_NICK_FOR_FACEBOOK;
                // Sign up with Facebook
                if (EULADialogFragment.isPreviouslyAccepted()) {
                    launchSignupWithFacebookService();
                } else {
                    EULADialogFragment.launch(ProfileFragment.this);
                }
            }
        });

        rootView.findViewById(R.id.bt_menu).setOnClickListener(editListener);
        rootView.findViewById(R.id.rv_profile_text).setOnClickListener(editListener);

        avatarIV = (ImageView) rootView.findViewById(R.id.iv_avatar);
        clickableAvatar = rootView.findViewById(R.id.fl_avatar);

        // The first form follows the stored login flag and is drawn without animation, because the
        // view has not been returned to the container yet.
        if (PrefsManager.isLoggedIn()) {
            showMyProfileScreen(false);
        } else {
            showLoginScreen(false);
        }

        // Registered after every view field is bound, and paired with the unregister in
        // onDestroyView, so events are handled only while this view exists.
        EventBus.getDefault().register(this);

        return rootView;
    }

    /**
     * Skips the request while another Dexter request is in progress. On grant it fills the email
     * suggestions, and on a rationale request it continues at once without explaining. A denial
     * falls through to the empty listener and leaves the mail field without suggestions.
     */
    private void askAccountsPermissionIfNeeded() {
        if (!Dexter.isRequestOngoing()) {
            Dexter.checkPermission(new EmptyPermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    setUpAutoCompleteEmail();
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            }, Manifest.permission.GET_ACCOUNTS);
        }
    }

    private void setUpAutoCompleteEmail() {
        Pattern emailPattern = android.util.Patterns.EMAIL_ADDRESS;
        AccountManager accManager = AccountManager.get(getActivity());
        final Account[] account = accManager.getAccounts();
        List<String> emails = new ArrayList<>();
        String firstGoogleEmail = null;
        for (Account anAccount : account) {
            String possibleEmail = anAccount.name;
            if (emailPattern.matcher(possibleEmail).matches() && !emails.contains(possibleEmail)) {
                emails.add(possibleEmail);
                if (firstGoogleEmail == null && anAccount.name.endsWith(GMAIL_DOT_COM)) {
                    firstGoogleEmail = anAccount.name;
                }
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.single_text, R.id.text, emails);
        et_mail_create.setAdapter(adapter);
        et_mail_create.setThreshold(0);
        et_mail_create.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoftKeyboardUtil.hideKeyboard(getActivity(), et_mail_create);
            }
        });
        // When such an account exists, this replaces anything already typed in the mail field.
        if(firstGoogleEmail != null){
            et_mail_create.setText(firstGoogleEmail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result code 42 means the EULA was accepted
        if (requestCode == 1) {
            // Only request 1 is handled. A signup resumes only when lastAction is ACTION_CREATE or
            // ACTION_CHOOSE_NICK_FOR_FACEBOOK; any other action or result leaves the current
            // screen as it is.
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle.getInt("result code") == 42) {
                    // Let's launch the action depending on the action that opened this request
                    if (lastAction == ACTION_CREATE) {
                        launchSignupService();

                    } else if (lastAction == ACTION_CHOOSE_NICK_FOR_FACEBOOK) {
                        launchSignupWithFacebookService();
                    }
                }
            }
        }
    }

    /**
     * Only the nick is validated here, through UserCheckList.checkNick, where 0 means valid;
     * password and mail are sent as typed. On a bad nick no loading is shown, the create form
     * stays visible, and an error dialog shows the message for that code.
     */
    private void launchSignupService() {
        String nick = et_nick_create.getText().toString();
        int errorCode = UserCheckList.checkNick(nick);
        if (errorCode == 0) {
            showLoading();
            int averageFirstScreenTimeInSeconds = (int) ((System.currentTimeMillis() - screenOpenedTimestamp) / 1000);

            CreateUserIntentService.launchService(getActivity(), nick, et_password_create.getText().toString(), et_mail_create.getText().toString(), averageFirstScreenTimeInSeconds);
        } else {
            String errorMessage = CheckUtil.getErrorMessage(getActivity(), errorCode);
            ErrorDialogFragment.launch(getActivity(), errorMessage);
        }
    }

    /**
     * Reads facebookToken as stored by the FacebookLoginNeedsNick handler. The nick skips the
     * local check that plain signup applies, and the source tag passed along is fixed.
     */
    private void launchSignupWithFacebookService() {
        showLoading();
        int averageFirstScreenTimeInSeconds = (int) ((System.currentTimeMillis() - screenOpenedTimestamp) / 1000);

        CreateUserWithFacebookIntentService.launchService(getActivity(), et_nick_create_with_facebook.getText().toString(), facebookToken, averageFirstScreenTimeInSeconds, "Community");
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so no further events are handled against this
        // fragment's views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Stops the loading indicator and leaves only the login form visible. The nick and create
     * screens follow the same four-call pattern with a different visible form.
     */
    public void showLoginScreen(boolean animate) {
        actualScreen = Screen.Login;
        LoadingIconUtil.stopLoading(loading);
        changeVisibilityWithFadeAnimation(loginForm, View.VISIBLE, animate);
        changeVisibilityWithFadeAnimation(myProfileForm, View.INVISIBLE, animate);
        changeVisibilityWithFadeAnimation(createForm, View.INVISIBLE, animate);
        changeVisibilityWithFadeAnimation(chooseNickForFacebookForm, View.INVISIBLE, animate);
    }

    public void showChooseNickForFacebookScreen(boolean animate) {
        actualScreen = Screen.NickForFacebook;
        LoadingIconUtil.stopLoading(loading);
        changeVisibilityWithFadeAnimation(loginForm, View.INVISIBLE, animate);
        changeVisibilityWithFadeAnimation(myProfileForm, View.INVISIBLE, animate);
        changeVisibilityWithFadeAnimation(createForm, View.INVISIBLE, animate);
        changeVisibilityWithFadeAnimation(chooseNickForFacebookForm, View.VISIBLE, animate);
        // Opens the soft keyboard so the user can type the nick right away.
        SoftKeyboardUtil.showKeyboard(getActivity());
    }

    /**
     * Always animates, unlike the other show methods, and reports the start of signup at most once
     * per instance.
     */
    public void showCreateUserScreen() {
        actualScreen = Screen.Create;
        LoadingIconUtil.stopLoading(loading);
        changeVisibilityWithFadeAnimation(loginForm, View.INVISIBLE, true);
        changeVisibilityWithFadeAnimation(myProfileForm, View.INVISIBLE, true);
        changeVisibilityWithFadeAnimation(createForm, View.VISIBLE, true);
        changeVisibilityWithFadeAnimation(chooseNickForFacebookForm, View.INVISIBLE, true);

        if (!createUserStartEventSent) {
            tracker.trackSignupStarted();
            createUserStartEventSent = true;
        }
    }

    /**
     * Unlike the other screens, the outcome here depends on the cache. If QuitNowProfilesCache
     * holds the stored nick, the profile is drawn; otherwise the profile form stays hidden,
     * loading starts, and a fetch begins whose GetProfileEvent calls this method again.
     */
    public void showMyProfileScreen(boolean animate) {
        actualScreen = Screen.MyProfile;
        changeVisibilityWithFadeAnimation(loginForm, View.INVISIBLE, animate);
        changeVisibilityWithFadeAnimation(createForm, View.INVISIBLE, animate);
        changeVisibilityWithFadeAnimation(chooseNickForFacebookForm, View.INVISIBLE, animate);

        String nick = PrefsManager.getNick();
        User cachedUser = QuitNowProfilesCache.get(nick);
        if (cachedUser == null) {
            changeVisibilityWithFadeAnimation(myProfileForm, View.INVISIBLE, animate);
            // On this branch loading keeps running until a later call reaches the cache-hit branch
            // or another show method stops it.
            LoadingIconUtil.startLoading(getActivity(), loading);

            GetProfileIntentService.launchService(getActivity(), nick);
            icon_add_picture.setVisibility(View.VISIBLE);
        } else {
            changeVisibilityWithFadeAnimation(myProfileForm, View.VISIBLE, animate);
            LoadingIconUtil.stopLoading(loading);
            String avatarUrl = cachedUser.getAvatarS3();
            // A null or empty avatar URL shows a fixed placeholder image and keeps the add-picture
            // badge visible; a real avatar hides the badge.
            if (!TextUtils.isEmpty(avatarUrl)) {
                PicassoFactory.loadAvatar(getActivity(), avatarUrl, avatarIV);
                icon_add_picture.setVisibility(View.GONE);
            } else {
                PicassoFactory.load(getActivity(), "http://avatars.example/xtra/emptyavatar.png", avatarIV);
                icon_add_picture.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every cache-hit call, so it always carries the current
            // avatar URL. Choosing delete only shows loading and the badge here.
            clickableAvatar.setOnClickListener(new OpenPictureMethodDialogListener(this.getActivity(), avatarUrl, new OpenPictureMethodDialogListener.EventsListener() {
                @Override
                public void onDeleteSelected() {
                    showLoading();
                    icon_add_picture.setVisibility(View.VISIBLE);
                }
            }));
            tv_nick.setText(cachedUser.getNick());
            tv_location.setText(cachedUser.getLocation());
            tv_bio.setText(cachedUser.getBio());
        }
    }

    /**
     * With loading disabled the loading indicator goes away, leaving the forms as they are.
     */
    public void setLoadingEnabled(boolean enabled) {
        // Passing true does nothing, because only the show methods start the indicator.
        if (!enabled) {
            LoadingIconUtil.stopLoading(loading);
        }
    }

    /**
     * Hides every form but leaves actualScreen unchanged, so a failed request can bring back the
     * form the user was on.
     */
    public void showLoading() {
        LoadingIconUtil.startLoading(getActivity(), loading);
        changeVisibilityWithFadeAnimation(loginForm, View.INVISIBLE, true);
        changeVisibilityWithFadeAnimation(myProfileForm, View.INVISIBLE, true);
        changeVisibilityWithFadeAnimation(createForm, View.INVISIBLE, true);
        changeVisibilityWithFadeAnimation(chooseNickForFacebookForm, View.INVISIBLE, true);
    }

    public void onEventMainThread(GetProfileEvent event) {
        if (event.isOk()) {
            String myNick = PrefsManager.getNick();
            // The nick comparison ignores case, and a null nick is skipped, so profiles fetched
            // for other users never redraw this page.
            if (event.user.getNick() != null && event.user.getNick().equalsIgnoreCase(myNick)) {
                showMyProfileScreen(true);
            }
        }
    }

    /**
     * Compares by reference and always records the reply. The first caller for a given event
     * object gets false, and later callers for that same object get true. Example: replies E, E, F
     * return false, true, false.
     */
    private static boolean isToldAlready(Object reply) {
        boolean told = reply == lastToldReply;
        lastToldReply = reply;
        return told;
    }

    public void onEventMainThread(ForgottenPasswordEvent event) {
        if (isToldAlready(event)) return;
        if (event.isOk()) {
            // Show warning
            Toast.makeText(getActivity(), getString(R.string.global_email_sent), Toast.LENGTH_LONG).show();
        } else if (event.errorMessage != null) {
            // A message from the server takes precedence; without one, the generic error string is
            // shown.
            ErrorDialogFragment.launch(getActivity(), event.errorMessage);
        } else {
            ErrorDialogFragment.launch(getActivity(), getString(R.string.error));
        }
    }

    /**
     * Every registered instance restores its own last form, because the screen reset runs before
     * the isToldAlready check. For MyProfile this refetches the profile when the cache is empty.
     */
    public void onEventMainThread(BadApiRequestEvent event) {
        // Go back to the last form that was displayed
        if (actualScreen == Screen.Login) {
            showLoginScreen(true);
        } else if (actualScreen == Screen.Create) {
            showCreateUserScreen();
        } else if (actualScreen == Screen.NickForFacebook) {
            showChooseNickForFacebookScreen(true);
        } else if (actualScreen == Screen.MyProfile) {
            showMyProfileScreen(true);
        }

        // Only the first instance to handle this event object shows the dialog.
        if (isToldAlready(event)) return;
        // Show the error dialog
        String errorMessage = CheckUtil.getErrorMessage(getActivity(), event.errorCode);
        ErrorDialogFragment.launch(getActivity(), errorMessage);
    }

    public void onEventMainThread(FacebookLoginNeedsNick event) {
        // The token must survive until the nick form is submitted, since
        // launchSignupWithFacebookService reads it from this field.
        facebookToken = event.getFacebookToken();
        showChooseNickForFacebookScreen(true);
    }

    /**
     * Returns false only on the create form, after switching back to login. From any other form,
     * or before any screen was set, the caller is told to close.
     */
    public boolean onBackPressed() {
        boolean activityNeedsToClose = true;
        if (actualScreen != null) {
            if (actualScreen.equals(Screen.Create)) {
                showLoginScreen(true);
                activityNeedsToClose = false;
            }
        }
        return activityNeedsToClose;
    }

    /**
     * Does nothing while the fragment is detached. A view changes only when it actually flips
     * between visible and not: a visible view is not faded in again, and a hidden one is not faded
     * out again. So a GONE view asked to become INVISIBLE stays GONE.
     */
    public void changeVisibilityWithFadeAnimation(View goingToBeVisibleView, int visibility, boolean animate) {
        if (isAdded()) {
            if (fadeIn == null) {
                fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            }

            if (visibility == View.VISIBLE) {
                if (goingToBeVisibleView.getVisibility() != View.VISIBLE) {
                    goingToBeVisibleView.setVisibility(visibility);
                    if (animate) {
                        goingToBeVisibleView.startAnimation(fadeIn);
                    }
                }
            } else {
                // We suppose here it needs to go INVISIBLE or GONE
                if (goingToBeVisibleView.getVisibility() == View.VISIBLE) {
                    goingToBeVisibleView.setVisibility(visibility);
                    if (animate) {
                        goingToBeVisibleView.startAnimation(fadeOut);
                    }
                }
            }
        }
    }

    /**
     * Opens the edit-profile dialog through RippleDelayedRunner rather than directly, the same way
     * the forgotten-password button does.
     */
    private class EditProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RippleDelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    EditProfileDialogFragment.launch(getFragmentManager());
                }
            });
        }
    }

}
