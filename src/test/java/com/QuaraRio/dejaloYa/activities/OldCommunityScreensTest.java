/*
 * Drives the old community activities under Robolectric against a live server and checks screens
 * and server together: chat with its rules screen, sign-up field checks, sign-in, the public
 * profile and its editor, ignoring a user, pro-only mentions, and avatar rotation. Each test
 * prepares data with ApiClient requests, stores the account in PrefsManager through logIn, builds
 * the activity and clicks its views. waitFor then runs the main looper until background work has
 * reached the views, and results are checked on screen, in PrefsManager and by asking the server
 * again.
 */
package com.QuaraRio.dejaloYa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.CheckUtil;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.QuitNowConstants;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.popup.PopupYesNoActivity;
import com.QuaraRio.dejaloYa.bean.MessageV2;
import com.QuaraRio.dejaloYa.cache.Cache;
import com.QuaraRio.dejaloYa.dialogfragment.ValidateEmailDialogFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The old community screens against the community server stand-in (its URL comes in the system
 * property quitnow.server.url): chat with its rules, sign-up, and the public profile with its
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OldCommunityScreensTest {

    /**
     * Run tag as in the API tests: the clock modulo 1000000 in base 36, so nicks and rooms from
     * earlier runs on the same server don't clash.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);
    /**
     * Plain counter; newNick is called only from test code on the test thread.
     */
    private static int count;
    private Application app;

    @Before
    public void setUp() {
        // Static state outlives a single test: a kept message list, cached profiles or the pro
        // unlock from mentionsAreListedForProUsersOnly would change what the next test's screens
        // show. Each is reset here, and every test starts with pro locked.
        app = RuntimeEnvironment.getApplication();
        PrefsManager.init(app);
        MessagesActivity.messages = null;
        Cache.userProfileCache.clear();
        ProUtil.setPreferences(PreferenceManager.getDefaultSharedPreferences(app));
        ProUtil.lockPro();
    }

    static String newNick(String name) {
        return name + RUN + (++count);
    }

    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A validated user with the password as the old screens send it. */
    static String newUser(String name) throws Exception {
        // Created verified, so the user can post at once, with the hash password() gives as the
        // password. The literal "x" goes as the MD5 field, and the test expects "1".
        String nick = newNick(name);
        assertEquals("1", ApiClient.request("users/create", params("nick", nick, "password", password(nick),
                "email", nick + "@mail.example", "locale", "en", "MD5", "x", "verifiedAccount", "1"), false));
        return nick;
    }

    /**
     * The plain password is "pw-" plus the nick; the sign-in test types exactly that and expects
     * this hash to be stored.
     */
    static String password(String nick) {
        return Md5Util.encryptMD5WithSafeWord("pw-" + nick);
    }

    /**
     * The screens read the account from PrefsManager, so later activities act as this user without
     * going through sign-in.
     */
    static void logIn(String nick) {
        PrefsManager.setNick(nick);
        PrefsManager.setCryptedPassword(password(nick));
    }

    /** Runs the main looper until the condition holds, while background tasks and the server work. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of idle and a 20 ms sleep, which is at least 10 seconds of sleeping
        // before it fails. idle runs what background tasks posted to the main thread, which is how
        // their results reach the views. An exception from the condition ends the wait at once.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    static List<String> chatRows(String field) {
        // Reads the list of the current MessagesActivity through its static field, so a chat
        // screen must already be set up.
        ListView list = MessagesActivity.listMessages.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list. Only MessageV2 items count as message rows and other
        // items are skipped; each row is inflated fresh, and any field other than "nick" reads the
        // message text.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MessageV2) {
                View row = adapter.getView(i, null, list);
                rows.add(((TextView) row.findViewById(field.equals("nick") ? R.id.userNick : R.id.singlemessage_text)).getText().toString());
            }
        }
        return rows;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aUserAcceptsTheRulesAndPostsAndAnotherUserSeesTheMessage() throws Exception {
        String ana = newUser("ana"), bob = newUser("bob"), room = newNick("r");
        String message = "hello from " + ana;
        logIn(ana);
        PrefsManager.setLocale(room);

        // The rules have not been accepted yet, so setting up the chat starts
        // QNCommunityRulesActivity. It ignores back, and only OK finishes it and marks the rules
        // as read.
        ActivityController<MessagesActivity> first = Robolectric.buildActivity(MessagesActivity.class).setup();
        Intent rulesIntent = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(QNCommunityRulesActivity.class.getName(), rulesIntent.getComponent().getClassName());
        QNCommunityRulesActivity rules = Robolectric.buildActivity(QNCommunityRulesActivity.class, rulesIntent).setup().get();
        rules.onBackPressed();
        assertFalse(rules.isFinishing());
        rules.findViewById(R.id.ok).performClick();
        assertTrue(rules.isFinishing());
        assertTrue(PrefsManager.isRulesReaded(app));

        // Send is disabled while the field is empty; the padded text shows that surrounding spaces
        // don't block it, and the server check below only needs the list to contain the message.
        View send = first.get().findViewById(R.id.but_send_message);
        assertFalse(send.isEnabled());
        ((EditText) first.get().findViewById(R.id.et_message)).setText("  " + message + " ");
        assertTrue(send.isEnabled());
        send.performClick();
        // The server is polled rather than the screen, so the check holds even though this chat is
        // destroyed next.
        waitFor(() -> ApiClient.request("messages/listV2", params("locale", room), true).contains(message));
        first.pause().stop().destroy();

        logIn(bob);
        // Clearing the static list makes bob's chat load from the server instead of showing what
        // ana's screen kept.
        MessagesActivity.messages = null;
        ActivityController<MessagesActivity> second = Robolectric.buildActivity(MessagesActivity.class).setup();
        assertEquals(null, shadowOf(second.get()).getNextStartedActivity());   // the rules are read once
        waitFor(() -> chatRows("text").contains(message));
        // Both calls walk the rows in the same order, so the index of the message text finds its
        // nick.
        assertEquals(ana, chatRows("nick").get(chatRows("text").indexOf(message)));
        second.pause().stop().destroy();
    }

    @Test
    public void signUpRefusesABadAddressWithTheCodesMessageAndTakesAGoodOne() throws Exception {
        CreateUserActivity signUp = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        String nick = newNick("carl");
        ((TextView) signUp.findViewById(R.id.nick)).setText(nick);
        ((TextView) signUp.findViewById(R.id.password)).setText("secret1");
        ((TextView) signUp.findViewById(R.id.email)).setText("carl.mail.example");
        // The address has no @. The field's error text must be the message CheckUtil gives for
        // that code, shown while typing.
        String badAddress = CheckUtil.getErrorMessage(signUp, QuitNowConstants.ERROR_WRONG_EMAIL_FORMATION);
        waitFor(() -> badAddress.equals(text(signUp.findViewById(R.id.email_error))));

        View button = signUp.findViewById(R.id.button);
        // The button stays disabled until the terms box is ticked. Pressing it with the bad
        // address shows the same message in the ERROR_DIALOG_FRAGMENT dialog and creates nothing,
        // since checkNick still answers "1".
        assertFalse(button.isEnabled());                          // the terms are not accepted yet
        signUp.findViewById(R.id.tosCheck).performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(() -> signUp.getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG_FRAGMENT") != null);
        DialogFragment error = (DialogFragment) signUp.getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG_FRAGMENT");
        assertEquals(badAddress, text(((AlertDialog) error.getDialog()).findViewById(android.R.id.message)));
        error.dismiss();
        assertEquals("1", ApiClient.request("users/checkNick", params("nick", nick), true));   // still free

        ((TextView) signUp.findViewById(R.id.email)).setText(nick + "@mail.example");
        // With a valid address the field shows global_check_ok. The next press creates the
        // account, opens ValidateEmailDialogFragment, and stores the nick and the
        // encryptMD5WithSafeWord hash of the typed password.
        waitFor(() -> signUp.getString(R.string.global_check_ok).equals(text(signUp.findViewById(R.id.email_error))));
        button.performClick();
        waitFor(() -> signUp.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ValidateEmailDialogFragment);
        assertEquals(nick, PrefsManager.getNick());
        assertEquals(Md5Util.encryptMD5WithSafeWord("secret1"), PrefsManager.getCryptedPassword());
        assertEquals("0", ApiClient.request("users/checkNick", params("nick", nick), true));   // taken
    }

    @Test
    public void theOldProfileShowsTheBioFromTheServerAndEditingItSaves() throws Exception {
        String dana = newUser("dana");
        // The profile data is set straight on the server, so the screen has to fetch it.
        assertEquals("0", ApiClient.request("users/saveProfile", params("nick", dana, "password", password(dana),
                "location", "Palma", "bio", "Quitting today"), false));
        logIn(dana);

        // logIn stored dana's nick, so this is her own profile, and that is why the edit button
        // must be visible.
        Intent open = new Intent(app, UserProfileActivity.class).putExtra("userName", dana);
        ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class, open).setup();
        waitFor(() -> text(profile.get().findViewById(R.id.userprofile_bio)).equals("Quitting today"));
        assertEquals("Palma", text(profile.get().findViewById(R.id.userprofile_location)));
        assertEquals(dana, text(profile.get().findViewById(R.id.userprofile_user_name)));
        View edit = profile.get().findViewById(R.id.edit_profile_button);
        assertEquals(View.VISIBLE, edit.getVisibility());        // the user's own profile
        edit.performClick();

        Intent editIntent = shadowOf(profile.get()).getNextStartedActivity();
        EditUserProfileActivity editor = Robolectric.buildActivity(EditUserProfileActivity.class, editIntent).setup().get();
        EditText bio = editor.findViewById(R.id.edituserprofile_bio);
        // The editor fills its fields in the background; the test waits for the server's bio
        // before replacing it.
        waitFor(() -> bio.getText().toString().equals("Quitting today"));
        bio.setText("Smoke-free since May");
        editor.findViewById(R.id.edituserprofile_update).performClick();
        // The editor finishes after saving; the server then holds the new bio and the untouched
        // location.
        waitFor(editor::isFinishing);

        Map<?, ?> saved = new Gson().fromJson(ApiClient.request("users/loadPublicProfile", params("nick", dana), true), Map.class);
        assertEquals("Smoke-free since May", saved.get("bio"));
        assertEquals("Palma", saved.get("location"));
        // After pause and resume, the profile is expected to show the edited bio from the server.
        profile.pause().resume();
        waitFor(() -> text(profile.get().findViewById(R.id.userprofile_bio)).equals("Smoke-free since May"));
    }

    @Test
    public void signInRefusesAWrongPasswordAndOpensTheWelcomeProfileWithTheRightOne() throws Exception {
        String erin = newUser("erin");
        // With NEXT_ACTION_NONE, a successful sign-in is expected to finish this screen and start
        // SuccessfullyLoggedActivity.
        Intent open = new Intent(app, LoginActivity.class).putExtra(LoginActivity.EXTRA_NEXT_ACTION, LoginActivity.NEXT_ACTION_NONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        ((TextView) login.findViewById(R.id.login_username)).setText(erin);
        ((TextView) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_sign_in).performClick();
        // A wrong password brings up a dialog tagged "dialog" with error_wrong_password and leaves
        // the form visible for another try.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment error = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(login.getString(R.string.error_wrong_password), text(((AlertDialog) error.getDialog()).findViewById(android.R.id.message)));
        assertEquals(View.VISIBLE, login.findViewById(R.id.form).getVisibility());
        error.dismiss();

        ((TextView) login.findViewById(R.id.login_password)).setText("pw-" + erin);
        // The typed password is "pw-" plus the nick, as in newUser; the screen must store its
        // encryptMD5WithSafeWord hash, which equals password(erin).
        login.findViewById(R.id.login_sign_in).performClick();
        waitFor(login::isFinishing);
        assertEquals(SuccessfullyLoggedActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(erin, PrefsManager.getNick());
        assertEquals(password(erin), PrefsManager.getCryptedPassword());
    }

    @Test
    public void signUpChecksTheNickAndPasswordAsTheyAreTyped() throws Exception {
        CreateUserActivity signUp = Robolectric.buildActivity(CreateUserActivity.class).setup().get();
        ((TextView) signUp.findViewById(R.id.nick)).setText("my nick");
        ((TextView) signUp.findViewById(R.id.password)).setText("abc");
        // Both checks run as text is typed: a space in the nick and a 3-character password are
        // refused, while 4 characters pass and the message becomes global_check_ok in the check_ok
        // colour.
        waitFor(() -> text(signUp.findViewById(R.id.nick_error)).equals(signUp.getString(R.string.error_nick_cant_contain_spaces))
                && text(signUp.findViewById(R.id.password_error)).equals(signUp.getString(R.string.error_password_too_short)));
        ((TextView) signUp.findViewById(R.id.password)).setText("abcd");
        waitFor(() -> text(signUp.findViewById(R.id.password_error)).equals(signUp.getString(R.string.global_check_ok)));
        assertEquals(signUp.getResources().getColor(R.color.check_ok), ((TextView) signUp.findViewById(R.id.password_error)).getCurrentTextColor());
    }

    @Test
    public void ignoringAUserFromTheProfileHidesTheirMessagesInTheChat() throws Exception {
        String gina = newUser("gina"), hugo = newUser("hugo"), room = newNick("r");
        // The messages go in through the older messages/send request before any screen exists;
        // setRulesReaded keeps the chat from opening the rules screen.
        assertEquals("0", ApiClient.request("messages/send", params("nick", gina, "password", password(gina), "msg", "spam spam", "locale", room), false));
        assertEquals("0", ApiClient.request("messages/send", params("nick", hugo, "password", password(hugo), "msg", "hello all", "locale", room), false));
        logIn(hugo);
        PrefsManager.setLocale(room);
        PrefsManager.setRulesReaded(app);

        Intent open = new Intent(app, UserProfileActivity.class).putExtra("userName", gina);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
        waitFor(() -> text(profile.findViewById(R.id.userprofile_user_name)).equals(gina));
        profile.findViewById(R.id.user_profile_ignore).performClick();
        // Ignoring asks through PopupYesNoActivity. receiveResult hands back RESULT_OK as a yes,
        // after which the profile finishes, adds gina to the ignored list and starts the chat.
        Intent ask = shadowOf(profile).getNextStartedActivity();
        assertEquals(PopupYesNoActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(profile).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertTrue(profile.isFinishing());
        assertTrue(PrefsManager.getIgnoredUserList().contains(gina));

        Intent chatIntent = shadowOf(profile).getNextStartedActivity();
        // The chat started by the profile loads the room from the server and leaves out gina's
        // message.
        ActivityController<MessagesActivity> chat = Robolectric.buildActivity(MessagesActivity.class, chatIntent).setup();
        waitFor(() -> chatRows("text").contains("hello all"));
        assertFalse(chatRows("text").contains("spam spam"));
        chat.pause().stop().destroy();
    }

    @Test
    public void mentionsAreListedForProUsersOnly() throws Exception {
        String ines = newUser("ines"), juan = newUser("juan");
        assertEquals("0", ApiClient.request("messages/send", params("nick", juan, "password", password(juan),
                "msg", "thanks @" + ines, "locale", newNick("r")), false));
        logIn(ines);

        // Without pro, the screen shows the only_pro notice and hides the list; after unlockPro a
        // new screen shows juan's mention as its single row.
        MentionsActivity free = Robolectric.buildActivity(MentionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, free.findViewById(R.id.only_pro).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.listView).getVisibility());

        ProUtil.unlockPro();
        MentionsActivity pro = Robolectric.buildActivity(MentionsActivity.class).setup().get();
        ListView list = pro.findViewById(R.id.listView);
        assertEquals(View.GONE, pro.findViewById(R.id.only_pro).getVisibility());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(juan, text(row.findViewById(R.id.userNick)));
        assertEquals("thanks @" + ines, text(row.findViewById(R.id.singlemessage_text)));
    }

    @Test
    public void theEditorTurnsTheAvatarAQuarterLeft() throws Exception {
        String kim = newUser("kim");
        // A 40×20 JPEG built with java.awt and uploaded as the form part "Picture"; the server
        // answers "0".
        java.awt.image.BufferedImage wide = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(wide, "jpg", jpeg);
        String upload = ApiClient.BASE_URL + "/users/uploadImage?nick=" + kim + "&password=" + password(kim) + "&MD5=x";
        com.squareup.okhttp.RequestBody body = new com.squareup.okhttp.MultipartBuilder().type(com.squareup.okhttp.MultipartBuilder.FORM)
                .addFormDataPart("Picture", "a.jpg", com.squareup.okhttp.RequestBody.create(com.squareup.okhttp.MediaType.parse("image/jpeg"), jpeg.toByteArray())).build();
        assertEquals("0", HttpUtils.getOkHttpClient().newCall(new com.squareup.okhttp.Request.Builder().url(upload).post(body).build()).execute().body().string());
        // The avatar name before rotating; a different name afterwards shows the rotated image was
        // saved.
        String before = avatarOf(kim);
        logIn(kim);

        EditUserProfileActivity editor = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get();
        waitFor(() -> editor.findViewById(R.id.form).getVisibility() == View.VISIBLE);
        editor.findViewById(R.id.rotateLeft).performClick();
        // The form hides while the rotation runs and comes back when it is done.
        assertEquals(View.GONE, editor.findViewById(R.id.form).getVisibility());
        waitFor(() -> !avatarOf(kim).equals(before) && editor.findViewById(R.id.form).getVisibility() == View.VISIBLE);
        // The served image is read back, and its width and height have swapped from 40×20 to
        // 20×40, a quarter turn.
        java.awt.image.BufferedImage turned = javax.imageio.ImageIO.read(new java.net.URL(com.QuaraRio.dejaloYa.bean.User.getAbsoluteAvatarUrl(avatarOf(kim))));
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    @Test
    public void withNoAccountTheEditorSendsNothingAndKeepsItsForm() {
        // No nick is stored, so the click has no account to save for; after the main looper runs,
        // the form must still be visible.
        PrefsManager.setNick(null);
        EditUserProfileActivity editor = Robolectric.buildActivity(EditUserProfileActivity.class).setup().get();
        editor.findViewById(R.id.edituserprofile_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.form).getVisibility());
    }

    static String avatarOf(String nick) throws Exception {
        // Reads avatarS3 from the server's JSON profile; it is null when the field is absent.
        return (String) new Gson().fromJson(ApiClient.request("users/loadPublicProfile", params("nick", nick), true), Map.class).get("avatarS3");
    }
}
