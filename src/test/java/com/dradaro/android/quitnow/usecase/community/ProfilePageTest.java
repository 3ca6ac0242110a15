/*
 * Drives the community hub's profile page on a phone through its real views and checks both the
 * screen and the stored account. open() rebuilds CommunityActivityV2 forwarded to screen 2, and
 * view() reaches into whichever pager page is current, so every helper reads the page in sight.
 * Actions are followed by idle() for posted UI work and runServices() for background requests, in
 * that order, before anything is asserted. Tests cover sign-up and log-in, a taken nick, password
 * recovery, the mailed validation link, bio and avatar saving, a save with no server, Facebook
 * sign-in and the pro status sync.
 */
package com.dradaro.android.quitnow.usecase.community;

import static com.dradaro.android.quitnow.usecase.community.Community.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.CommonErrorDictionary;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.usecase.community.task.SyncNotProStatusIntentService;
import com.dradaro.android.quitnow.usecase.community.task.SyncProStatusIntentService;
import com.dradaro.android.quitnow.usecase.community.task.UserStore;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * The account jobs of the community hub's profile page on a phone, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    /**
     * Current hub controller; open() replaces it and tearDown destroys the last one.
     */
    private ActivityController<CommunityActivityV2> screen;

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    /** The hub on a phone, on its profile page, as the settings' log-in row opens it. */
    private CommunityActivityV2 open() throws Exception {
        // Only one hub is alive at a time, so a reopened page never shares fragments with the
        // previous one.
        if (screen != null) screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(CommunityActivityV2.class, new Intent().putExtra("extraForwardToScreen", 2)).setup();
        runServices();
        return screen.get();
    }

    /** A view of the page in sight: on a phone page 1 is a profile page too. */
    private static View view(CommunityActivityV2 hub, int id) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so the tag of the current item finds the fragment now shown; requireView throws if that
        // fragment has no view yet.
        String page = "android:switcher:" + R.id.pager + ":" + ((ViewPager) hub.findViewById(R.id.pager)).getCurrentItem();
        return hub.getSupportFragmentManager().findFragmentByTag(page).requireView().findViewById(id);
    }

    /**
     * Sets the field directly rather than typing keys, so no input events or focus changes are
     * involved.
     */
    private static void type(CommunityActivityV2 page, int field, String text) {
        ((EditText) view(page, field)).setText(text);
    }

    private static void click(CommunityActivityV2 page, int button) {
        // The click's handlers may post work to the main looper; idle() runs it before the caller
        // looks at the page.
        view(page, button).performClick();
        idle();
    }

    private static String nickShown(CommunityActivityV2 page) {
        // Returns null unless the profile form is visible, so a page still on the log-in or
        // sign-up form fails any nick assertion.
        return view(page, R.id.myProfileForm).getVisibility() == View.VISIBLE
                ? ((TextView) view(page, R.id.tv_nick)).getText().toString() : null;
    }

    /**
     * Fills the sign-up form with a mail derived from the nick, accepts the EULA dialog when it is
     * shown, then runs the sign-up request.
     */
    private void signUp(CommunityActivityV2 page, String nick, String password) throws Exception {
        click(page, R.id.bt_create_user);
        type(page, R.id.et_nick_create, nick);
        type(page, R.id.et_password_create, password);
        type(page, R.id.et_mail_create, nick + "@mail.example");
        click(page, R.id.bt_create_user_finish);
        DialogFragment eula = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("EULA dialogfragment tag");
        // The EULA fragment may not be shown, so accepting it is conditional.
        if (eula != null) {
            eula.getDialog().findViewById(R.id.but_accept).performClick();
            idle();
        }
        runServices();
    }

    @Test
    public void signUpThenLogOutAndInAgain() throws Exception {
        String nick = newNick("ana");
        CommunityActivityV2 page = open();
        assertEquals(View.VISIBLE, view(page, R.id.loginForm).getVisibility());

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
        // A wrong password must show the message for code -10 and leave the user logged out on the
        // log-in form.
        assertEquals(CheckUtil.getErrorMessage(page, -10), errorShown(page));
        assertFalse(Preferences.isLoggedIn());
        assertEquals(View.VISIBLE, view(page, R.id.loginForm).getVisibility());

        // Same page and nick, now with the right password: no error, and the nick is both stored
        // and shown.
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
        CommunityActivityV2 page = open();
        // The existing nick in upper case must still be refused with code -27's message, so nicks
        // that differ only by case count as taken.
        signUp(page, nick.toUpperCase(), "other");
        assertEquals(CheckUtil.getErrorMessage(page, -27), errorShown(page));
        assertFalse(Preferences.isLoggedIn());
        assertEquals(View.VISIBLE, view(page, R.id.createUserForm).getVisibility());
    }

    /**
     * Opens the forgotten-password dialog, enters the address, saves, then lets the UI and the
     * request finish.
     */
    private void askForPassword(CommunityActivityV2 page, String email) throws Exception {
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
        CommunityActivityV2 page = open();

        askForPassword(page, nick + "@mail.example");
        assertEquals(page.getString(R.string.global_email_sent), ShadowToast.getTextOfLatestToast());
        // One toast in all, so the address was accepted once and no second message followed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(errorShown(page));

        // Prefixing "nobody" gives an address no account has; it must yield the message for code
        // -15.
        askForPassword(page, "nobody" + nick + "@mail.example");
        assertEquals(CommonErrorDictionary.getDescription(page, -15), errorShown(page));
    }

    @Test
    public void theMailedValidationLinkOpensTheHubAndActivatesTheAccount() throws Exception {
        String nick = newNick("ines");
        // Created with the extra false argument; the last assertion checks the account ends
        // activated.
        createUser(nick, "secret6", false);
        // Fetches the mails sent to the account's address through the _test/mails request.
        String mails = ApiClient.request("_test/mails", Map.of("to", nick + "@mail.example"), true);
        // The greedy leading .* makes the regex capture the last "body" value in the JSON; that
        // body is used whole as the link URI.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(mails.replaceAll("(?s).*\"body\":\"([^\"]+)\".*", "$1")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Exactly one activity resolves a browsable view of the link, and it is the hub, so the
        // link opens the app.
        List<ResolveInfo> apps = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, apps.size());
        assertEquals(CommunityActivityV2.class.getName(), apps.get(0).activityInfo.name);

        screen = Robolectric.buildActivity(CommunityActivityV2.class, link).setup();
        // Polls at most 200 times 25 ms, five seconds, idling the looper each time until the
        // activation dialog appears.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals(welcome.getContext().getString(R.string.user_activation_success),
                ((TextView) welcome.findViewById(android.R.id.message)).getText().toString());
        assertTrue(UserStore.getUser(nick).isActivated());
    }

    @Test
    public void bioAndAvatarAreSavedAndShown() throws Exception {
        String nick = newNick("dani");
        createUser(nick, "secret4");
        logIn(nick, "secret4");
        CommunityActivityV2 page = open();
        runServices();
        assertEquals(nick, nickShown(page));
        // Before an avatar exists, the add-picture circle is shown.
        assertEquals(View.VISIBLE, view(page, R.id.add_picture_circle).getVisibility());

        // The menu button opens the edit-profile dialog found by its tag below.
        click(page, R.id.bt_menu);
        DialogFragment edit = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("EDIT_PROFILE_DIALOG_FRAGMENT");
        ((EditText) edit.getDialog().findViewById(R.id.et_location)).setText("Lleida");
        ((EditText) edit.getDialog().findViewById(R.id.et_bio)).setText("Forty days without tobacco");
        edit.getDialog().findViewById(R.id.bt_save).performClick();
        idle();
        runServices();
        assertEquals("Forty days without tobacco", ((TextView) view(page, R.id.tv_bio)).getText().toString());
        assertEquals("Lleida", ((TextView) view(page, R.id.tv_location)).getText().toString());
        // Checks the store too, not just the screen, so the bio really reached the account.
        assertEquals("Forty days without tobacco", UserStore.getUser(nick).getBio());

        // A picture taken for the avatar, as the hub hands it on once the camera or gallery is done.
        File picture = new File(page.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 320×240 bitmap compressed as JPEG at quality 90 gives a real image file for the
            // upload.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Request code 2 with the file URI is how the hub receives a chosen picture.
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        runServices();
        User user = UserStore.getUser(nick);
        // The avatar value is also the failure message, so a failing run shows what was stored.
        assertTrue(user.getAvatarS3(), user.getAvatarS3() != null);
        assertEquals(nick, nickShown(page));
        // With an avatar set, the add-picture circle is hidden.
        assertEquals(View.GONE, view(page, R.id.add_picture_circle).getVisibility());
    }

    /** A save the server never answers shows the error, as a refused one does. */
    @Test
    public void aProfileSaveThatFailsToReachTheServerShowsTheError() throws Exception {
        String nick = newNick("fina");
        createUser(nick, "secret5");
        logIn(nick, "secret5");
        CommunityActivityV2 page = open();
        click(page, R.id.bt_menu);
        DialogFragment edit = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("EDIT_PROFILE_DIALOG_FRAGMENT");
        ((EditText) edit.getDialog().findViewById(R.id.et_bio)).setText("Ten days");
        edit.getDialog().findViewById(R.id.bt_save).performClick();
        idle();
        // The save request is only run inside withNoServer, so it cannot be answered and must show
        // code -500's message.
        withNoServer(Community::runServices);
        assertEquals(CheckUtil.getErrorMessage(page, -500), errorShown(page));
    }

    @Test
    public void facebookSignInAsksANickOnceThenLogsIn() throws Exception {
        String nick = newNick("eli");
        // A current Facebook token tied to the nick makes the Facebook button log in with it; the
        // finally block clears it so later tests see none.
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + nick));
        try {
            CommunityActivityV2 page = open();
            click(page, R.id.bt_login_with_facebook);
            runServices();
            // A Facebook account with no nick yet gets the choose-nick form first.
            assertEquals(View.VISIBLE, view(page, R.id.chooseNickForFacebookForm).getVisibility());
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
        CommunityActivityV2 page = open();
        // While pro is locked, a sync must leave the account not pro.
        SyncProStatusIntentService.launchService(page);
        runServices();
        assertFalse(UserStore.getUser(nick).isPro());

        ProUtil.unlockPro();
        SyncProStatusIntentService.launchService(page);
        runServices();
        assertTrue(UserStore.getUser(nick).isPro());
        // A successful sync is also remembered locally.
        assertTrue(Preferences.isProStatusSynced());

        ProUtil.lockPro();
        // The not-pro service withdraws the status on the server after the lock.
        SyncNotProStatusIntentService.launchService(page);
        runServices();
        assertFalse(UserStore.getUser(nick).isPro());
    }
}
