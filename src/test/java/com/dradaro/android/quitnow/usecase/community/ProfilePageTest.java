package com.dradaro.android.quitnow.usecase.community;

import static com.dradaro.android.quitnow.usecase.community.Community.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.CommonErrorDictionary;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.usecase.community.fragment.ProfileFragment;
import com.dradaro.android.quitnow.usecase.community.task.SyncNotProStatusIntentService;
import com.dradaro.android.quitnow.usecase.community.task.SyncProStatusIntentService;
import com.dradaro.android.quitnow.usecase.community.task.UploadAvatarIntentService;
import com.dradaro.android.quitnow.usecase.community.task.UserStore;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The account jobs of the community's profile page, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    private ActivityController<Host> screen;

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    private Host open() {
        if (screen != null) screen.pause().stop().destroy();
        screen = host(ProfileFragment.newInstance());
        return screen.get();
    }

    private static void type(Host page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    private static void click(Host page, int button) {
        page.findViewById(button).performClick();
        idle();
    }

    private static String nickShown(Host page) {
        return page.findViewById(R.id.myProfileForm).getVisibility() == View.VISIBLE
                ? ((TextView) page.findViewById(R.id.tv_nick)).getText().toString() : null;
    }

    private void signUp(Host page, String nick, String password) throws Exception {
        click(page, R.id.bt_create_user);
        type(page, R.id.et_nick_create, nick);
        type(page, R.id.et_password_create, password);
        type(page, R.id.et_mail_create, nick + "@mail.example");
        click(page, R.id.bt_create_user_finish);
        DialogFragment eula = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("EULA dialogfragment tag");
        if (eula != null) {
            eula.getDialog().findViewById(R.id.but_accept).performClick();
            idle();
        }
        runServices();
    }

    @Test
    public void signUpThenLogOutAndInAgain() throws Exception {
        String nick = newNick("ana");
        Host page = open();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loginForm).getVisibility());

        signUp(page, nick, "secret1");
        assertTrue(Preferences.isLoggedIn());
        assertEquals(nick, nickShown(page));

        // Logging out forgets the account, as the settings' log-out does.
        Preferences.saveCredentials(null, null);
        Preferences.setUser(null);
        page = open();
        type(page, R.id.et_nick, nick);
        type(page, R.id.et_password, "wrong");
        click(page, R.id.bt_login);
        runServices();
        assertEquals(CheckUtil.getErrorMessage(page, -10), errorShown(page));
        assertFalse(Preferences.isLoggedIn());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loginForm).getVisibility());

        type(page, R.id.et_password, "secret1");
        click(page, R.id.bt_login);
        runServices();
        assertNull(errorShown(page));
        assertEquals(nick, Preferences.getNick());
        assertEquals(nick, nickShown(page));
    }

    @Test
    public void aTakenNickIsRefused() throws Exception {
        String nick = newNick("bea");
        createUser(nick, "secret2");
        Host page = open();
        signUp(page, nick.toUpperCase(), "other");
        assertEquals(CheckUtil.getErrorMessage(page, -27), errorShown(page));
        assertFalse(Preferences.isLoggedIn());
        assertEquals(View.VISIBLE, page.findViewById(R.id.createUserForm).getVisibility());
    }

    private void askForPassword(Host page, String email) throws Exception {
        click(page, R.id.bt_forgotten_password);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("FORGOTTEN_PASSWORD_DIALOG_FRAGMENT");
        ((EditText) dialog.getDialog().findViewById(R.id.et_mail_recover)).setText(email);
        dialog.getDialog().findViewById(R.id.bt_save).performClick();
        idle();
        runServices();
    }

    @Test
    public void passwordRecoveryIsAcceptedForAKnownAddressOnly() throws Exception {
        String nick = newNick("cloe");
        createUser(nick, "secret3");
        Host page = open();

        askForPassword(page, nick + "@mail.example");
        assertEquals(page.getString(R.string.global_email_sent), ShadowToast.getTextOfLatestToast());
        assertNull(errorShown(page));

        askForPassword(page, "nobody" + nick + "@mail.example");
        assertEquals(CommonErrorDictionary.getDescription(page, -15), errorShown(page));
    }

    @Test
    public void bioAndAvatarAreSavedAndShown() throws Exception {
        String nick = newNick("dani");
        createUser(nick, "secret4");
        logIn(nick, "secret4");
        Host page = open();
        runServices();
        assertEquals(nick, nickShown(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_picture_circle).getVisibility());

        click(page, R.id.bt_menu);
        DialogFragment edit = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("EDIT_PROFILE_DIALOG_FRAGMENT");
        ((EditText) edit.getDialog().findViewById(R.id.et_location)).setText("Lleida");
        ((EditText) edit.getDialog().findViewById(R.id.et_bio)).setText("Forty days without tobacco");
        edit.getDialog().findViewById(R.id.bt_save).performClick();
        idle();
        runServices();
        assertEquals("Forty days without tobacco", ((TextView) page.findViewById(R.id.tv_bio)).getText().toString());
        assertEquals("Lleida", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("Forty days without tobacco", UserStore.getUser(nick).getBio());

        // A picture taken for the avatar, as the hub hands it on once the camera or gallery is done.
        File picture = new File(page.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((ProfileFragment) page.getSupportFragmentManager().getFragments().get(0)).showLoading();
        UploadAvatarIntentService.start(page, Uri.fromFile(picture));
        runServices();
        User user = UserStore.getUser(nick);
        assertTrue(user.getAvatarS3(), user.getAvatarS3() != null);
        assertEquals(nick, nickShown(page));
        assertEquals(View.GONE, page.findViewById(R.id.add_picture_circle).getVisibility());
    }

    @Test
    public void facebookSignInAsksANickOnceThenLogsIn() throws Exception {
        String nick = newNick("eli");
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + nick));
        try {
            Host page = open();
            click(page, R.id.bt_login_with_facebook);
            runServices();
            assertEquals(View.VISIBLE, page.findViewById(R.id.chooseNickForFacebookForm).getVisibility());
            type(page, R.id.et_nick_create_with_facebook, nick);
            click(page, R.id.bt_create_facebook_user);
            DialogFragment eula = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("EULA dialogfragment tag");
            if (eula != null) {
                eula.getDialog().findViewById(R.id.but_accept).performClick();
                idle();
            }
            runServices();
            assertEquals(nick, nickShown(page));

            // Next time the same Facebook account logs straight in.
            Preferences.saveCredentials(null, null);
            page = open();
            click(page, R.id.bt_login_with_facebook);
            runServices();
            assertEquals(nick, Preferences.getNick());
            assertEquals(nick, nickShown(page));
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }

    @Test
    public void theProStatusReachesTheServerOnceAndIsWithdrawn() throws Exception {
        String nick = newNick("gus");
        createUser(nick, "secret5");
        logIn(nick, "secret5");
        Host page = open();
        SyncProStatusIntentService.launchService(page);
        runServices();
        assertFalse(UserStore.getUser(nick).isPro());

        ProUtil.unlockPro();
        SyncProStatusIntentService.launchService(page);
        runServices();
        assertTrue(UserStore.getUser(nick).isPro());
        assertTrue(Preferences.isProStatusSynced());

        ProUtil.lockPro();
        SyncNotProStatusIntentService.launchService(page);
        runServices();
        assertFalse(UserStore.getUser(nick).isPro());
    }
}
