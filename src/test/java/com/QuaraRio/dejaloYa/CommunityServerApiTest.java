/*
 * Drives the app's request helpers against a live community server and checks the answers: account
 * creation, login, posting and listing messages, mentions, mail validation, bans, profiles,
 * recovery, Facebook sign-in, background tasks that report through EventBus, and avatar upload.
 * Each test makes its own nicks and rooms with newNick, so tests share no data and can run in any
 * order. params builds the form fields, and create and send wrap the two calls most tests repeat.
 * The _test/ requests read the mails the server sent and grant admin rights, so flows that need a
 * mailbox or an admin can run.
 */
package com.QuaraRio.dejaloYa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.usecase.community.bean.Mention;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.event.UserActivationEvent;
import com.dradaro.android.quitnow.usecase.community.protobuffer.ProtoMessagesV4ListWrapper;
import com.dradaro.android.quitnow.usecase.community.protobuffer.ProtoPublicProfileWrapper;
import com.dradaro.android.quitnow.usecase.community.task.CommunityTasks;
import com.dradaro.android.quitnow.usecase.community.task.EmailValidator;
import com.dradaro.android.quitnow.usecase.community.task.parser.MessageListParser;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's network client against the community server stand-in that build/test.sh starts
 * (its URL comes in the system property quitnow.server.url). Under Robolectric, as OkHttp takes
 * the Android platform classes on the class path for Android.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunityServerApiTest {

    /**
     * Shared by all tests; incrementAndGet gives every nick of this run a distinct suffix.
     */
    private static final AtomicInteger count = new AtomicInteger();
    /**
     * The millisecond clock modulo 1000000, written in base 36, is at most four characters; 123456
     * gives "2n9c". It keeps this run's nicks apart from those left on the server by earlier runs,
     * since a nick can be created only once.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    /**
     * Name, run tag, then counter: "ana" with RUN "2n9c" and counter 1 gives "ana2n9c1". Rooms are
     * named this way too, so each test posts into an empty room.
     */
    static String newNick(String name) {
        return name + RUN + count.incrementAndGet();
    }

    /**
     * Takes alternating keys and values; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    static Map<String, String> params(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * The password goes as its MD5 hash, and the MD5 field hashes email, nick, password hash and
     * "en" joined in that order. Returns the server's raw answer; the tests expect "1" for a
     * verified account and "0" for one that still awaits mail validation.
     */
    static String create(String nick, String password, boolean verified) throws Exception {
        String hash = Md5Hasher.md5(password), email = nick + "@mail.example";
        Map<String, String> data = params("nick", nick, "password", hash, "email", email, "locale", "en",
                "MD5", Md5Hasher.md5(email + nick + hash + "en"));
        if (verified) data.put("verifiedAccount", "1");
        return ApiClient.request("users/create", data, HttpUtils.CREATE_USER_METHOD);
    }

    /**
     * Hashes the password as create does and puts the room in the locale field. The raw answer is
     * either a message list for MessageListParser or a negative code.
     */
    static String send(String nick, String password, String text, String room) throws Exception {
        return ApiClient.request("messages/sendV2", params("nick", nick, "password", Md5Hasher.md5(password),
                "msg", text, "locale", room, "after", "0"), HttpUtils.SEND_MESSAGE_METHOD);
    }

    @Test
    public void pointsTheClientAtTheServerOfTheSetting() {
        // BASE_URL must sit under the configured server URL, and avatar file names are resolved
        // against BASE_URL.
        assertTrue(ApiClient.BASE_URL, ApiClient.BASE_URL.startsWith(System.getProperty("quitnow.server.url") + "/"));
        assertEquals(ApiClient.BASE_URL + "/users/picture?file=a.jpg", User.getAbsoluteAvatarUrl("a.jpg"));
    }

    @Test
    public void aNickIsTakenOnceAndLogsInOnlyWithItsPassword() throws Exception {
        String nick = newNick("ana");
        // checkNick answers "1" while the nick is free and "0" once it is taken. The upper-case
        // retry expects -27, so a nick that differs only in case counts as taken.
        assertEquals("1", ApiClient.post("users/checkNick", params("nick", nick), true));
        assertEquals("1", create(nick, "secret", true));
        assertEquals("-27", create(nick.toUpperCase(), "other", true));
        assertEquals("0", ApiClient.post("users/checkNick", params("nick", nick), true));

        // A successful login returns JSON that maps onto PrivateProfile; the failed ones return
        // bare codes, -10 for a wrong password and -22 for an unknown nick.
        String login = ApiClient.request("users/loginV2", params("nick", nick, "password", Md5Hasher.md5("secret")), HttpUtils.LOGIN_METHOD);
        PrivateProfile profile = new Gson().fromJson(login, PrivateProfile.class);
        assertEquals(nick, profile.getNick());
        assertTrue(profile.isActivated());
        assertEquals("-10", ApiClient.request("users/loginV2", params("nick", nick, "password", Md5Hasher.md5("wrong")), false));
        assertEquals("-22", ApiClient.request("users/loginV2", params("nick", newNick("nobody"), "password", "x"), false));
    }

    @Test
    public void aMessageReachesItsRoomAndMentionsTheNickItNames() throws Exception {
        String ana = newNick("ana"), bob = newNick("bob"), room = newNick("room");
        create(ana, "pa", true);
        create(bob, "pb", true);

        // The send answer already holds the room's messages, and in a fresh room that is only the
        // one just sent.
        List<MessageV4> sent = new MessageListParser().parse(send(ana, "pa", "hello @" + bob + "!", room));
        assertEquals(1, sent.size());
        assertEquals(ana, sent.get(0).getN());

        // The id of this second message serves below as the "after" cursor.
        MessageV4 second = new MessageListParser().parse(send(bob, "pb", "hi", room)).get(0);
        // listV3 with v=4 answers in protobuf, which ProtoMessagesV4ListWrapper decodes into
        // MessageV4 entries.
        List<MessageV4> listed = new ProtoMessagesV4ListWrapper().fromProto(HttpUtils.requestProtobufferData("messages/listV3",
                params("locale", room, "after", "0", "v", "4"), HttpUtils.GET_MESSAGES_METHOD));
        assertEquals(2, listed.size());
        assertEquals("hi", listed.get(0).getT());            // newest first
        assertEquals("hello @" + bob + "!", listed.get(1).getT());
        // Asking for messages after the newest id returns none, so "after" excludes the id it
        // names.
        assertTrue(new ProtoMessagesV4ListWrapper().fromProto(HttpUtils.requestProtobufferData("messages/listV3",
                params("locale", room, "after", "" + second.getI(), "v", "4"), true)).isEmpty());

        // The "!" right after bob's nick still yields exactly one mention for bob, recording the
        // author and the room; ana, never named, gets an empty JSON array.
        String json = ApiClient.request("mention/list", params("nick", bob, "password", Md5Hasher.md5("pb")), HttpUtils.GET_MENTIONS_METHOD);
        Mention[] mentions = new Gson().fromJson(json, Mention[].class);
        assertEquals(1, mentions.length);
        assertEquals(ana, mentions[0].nick);
        assertEquals(room, mentions[0].locale);
        assertEquals("[]", ApiClient.request("mention/list", params("nick", ana, "password", Md5Hasher.md5("pa")), true));
    }

    @Test
    public void onlyValidatedAndUnbannedUsersPost() throws Exception {
        String carl = newNick("carl"), admin = newNick("adm"), room = newNick("room");
        assertEquals("0", create(carl, "pc", false));
        assertEquals("-14", send(carl, "pc", "hi", room));

        // _test/mails returns the mails sent to that address. The DOTALL regex keeps only the text
        // between "validationKey=" and the next double quote; if it doesn't match, replaceAll
        // returns the whole string and the validation would fail.
        String mails = ApiClient.request("_test/mails", params("to", carl + "@mail.example"), true);
        String key = mails.replaceAll("(?s).*validationKey=([^\"]+)\".*", "$1");
        // A wrong key gets -17 and the mailed key gets 0; after that, the same send that was
        // refused with -14 returns messages.
        assertEquals("-17", ApiClient.request("users/validate", params("email", carl + "@mail.example", "validationKey", "bad"), false));
        assertEquals("0", ApiClient.request("users/validate", params("email", carl + "@mail.example", "validationKey", key), false));
        assertFalse(new MessageListParser().parse(send(carl, "pc", "hi", room)).isEmpty());

        create(admin, "pd", true);
        Map<String, String> ban = params("nick", admin, "password", Md5Hasher.md5("pd"), "nickToBan", carl);
        // A non-admin gets -6. Once _test/admin has raised the account, the same ban returns an
        // empty body and the banned user's posts get -40.
        assertEquals("-6", ApiClient.request("users/ban", ban, HttpUtils.BAN_USER_METHOD));
        ApiClient.request("_test/admin", params("nick", admin), false);
        assertEquals("", ApiClient.request("users/ban", ban, HttpUtils.BAN_USER_METHOD));
        assertEquals("-40", send(carl, "pc", "again", room));
    }

    @Test
    public void theSavedProfileIsThePublicOneAndRecoveryKnowsOnlyKnownMails() throws Exception {
        String eva = newNick("eva");
        create(eva, "pe", true);
        // Saves fields that the public profile serves later; numbers go as strings, and lastPiti
        // as epoch milliseconds.
        assertEquals("0", ApiClient.request("users/saveProfile", params("nick", eva, "password", Md5Hasher.md5("pe"),
                "location", "Lleida", "bio", "Day 3", "lastPiti", "1700000000000", "pitisDay", "20", "pitisPacket", "20",
                "pricePacket", "5.5"), HttpUtils.SAVE_PROFILE_METHOD));
        // loadPublicProfileV2 takes the lower-cased nick plus its encryptMD5WithSafeWord hash and
        // answers in protobuf.
        User user = ProtoPublicProfileWrapper.fromProto(HttpUtils.requestProtobufferData("users/loadPublicProfileV2",
                params("nick", eva.toLowerCase(), "MD5", Md5Util.encryptMD5WithSafeWord(eva.toLowerCase())), HttpUtils.PUBLIC_PROFILE_METHOD));
        assertEquals(eva, user.getNick());
        assertEquals("Day 3", user.getBio());
        assertEquals("Lleida", user.getLocation());

        // Recovery here uses the email with an empty nick. An unknown address returns a numeric
        // code that CommonErrorDictionary must map to error_email_unknown; Integer.parseInt throws
        // if the answer is not a number.
        assertEquals("0", ApiClient.request("users/recover", params("nick", "", "email", eva + "@mail.example", "locale", "en"), HttpUtils.RECOVER_METHOD));
        String refused = ApiClient.request("users/recover", params("nick", "", "email", "no" + eva + "@mail.example", "locale", "en"), false);
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.error_email_unknown), CommonErrorDictionary.getDescription(context, Integer.parseInt(refused)));
    }

    @Test
    public void aFacebookTokenNeedsANickOnceAndThenLogsIn() throws Exception {
        String nick = newNick("fb"), token = "token-" + nick;
        // A token with no account gets -12. createFacebook binds the nick to the token and returns
        // JSON holding cryptedPassword. The same nick with another token gets -27, and logging in
        // with the first token returns that nick and the same password.
        assertEquals("-12", ApiClient.request("users/loginFacebook", params("access_token", token), HttpUtils.LOGIN_WITH_FACEBOOK_METHOD));
        String created = ApiClient.request("users/createFacebook", params("nick", nick, "access_token", token), HttpUtils.CREATE_USER_WITH_FACEBOOK_METHOD);
        String password = new Gson().fromJson(created, Map.class).get("cryptedPassword").toString();
        assertEquals("-27", ApiClient.request("users/createFacebook", params("nick", nick, "access_token", "other"), false));
        Map<?, ?> login = new Gson().fromJson(ApiClient.request("users/loginFacebook", params("access_token", token), false), Map.class);
        assertEquals(nick, login.get("nick"));
        assertEquals(password, login.get("cryptedPassword"));
    }

    /**
     * EventBus subscriber that finds its handlers by the onEvent name and queues each
     * CommunityUserEvent and UserActivationEvent. The test thread takes them with poll, which
     * waits up to 10 seconds and returns null on timeout, so the next call on the event throws.
     */
    public static class Events {
        final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

        public void onEvent(CommunityUserEvent event) { received.add(event); }

        public void onEvent(UserActivationEvent event) { received.add(event); }
    }

    @Test
    public void theMailedLinkValidatesTheAccountAndTheUserIsFetchedFromTheServer() throws Exception {
        String gil = newNick("gil"), email = gil + "@mail.example";
        create(gil, "pg", false);
        Events events = new Events();
        // Registered just before try so that finally unregisters it; a listener left registered
        // would keep queuing events from later tests.
        EventBus.getDefault().register(events);
        try {
            // validate gives no return value and reports through a UserActivationEvent, so each
            // call is followed by a poll.
            EmailValidator.validate(email, "wrong");
            assertFalse(((UserActivationEvent) events.received.poll(10, TimeUnit.SECONDS)).isSuccess());
            String link = ApiClient.request("_test/mails", params("to", email), true);
            EmailValidator.validate(email, link.replaceAll("(?s).*validationKey=([^\"]+)\".*", "$1"));
            assertTrue(((UserActivationEvent) events.received.poll(10, TimeUnit.SECONDS)).isSuccess());

            // Fetching by the upper-cased nick still finds gil, returned under its stored nick and
            // activated by the validation above. An unknown nick yields a CommunityUserEvent whose
            // isSuccess is false.
            CommunityTasks.fetchUser(gil.toUpperCase());
            CommunityUserEvent fetched = (CommunityUserEvent) events.received.poll(10, TimeUnit.SECONDS);
            assertEquals(gil, fetched.user.getNick());
            assertTrue(fetched.user.isActivated());
            CommunityTasks.fetchUser(newNick("nobody"));
            assertFalse(((CommunityUserEvent) events.received.poll(10, TimeUnit.SECONDS)).isSuccess());
        } finally {
            EventBus.getDefault().unregister(events);
            // Screens still registered get these events on the main thread: delivered before the test ends.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void anUploadedAvatarIsServedAtTheProfilesPictureUrlUntilDeleted() throws Exception {
        String hal = newNick("hal"), password = Md5Hasher.md5("ph");
        create(hal, "ph", true);
        // sendAvatar returns a byte count, which must equal the size of the file served at the
        // profile's avatar URL.
        int sent = ApiClient.sendAvatar(hal, password, Md5Hasher.hash(hal + password), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        String url = CommunityTasks.getUser(hal).getAvatarS3();
        assertTrue(url, url.startsWith(ApiClient.AVATAR_URL_PREFIX));
        byte[] picture = ApiClient.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertTrue(sent > 0);
        assertEquals(sent, picture.length);

        // Sending null removes the avatar: the call returns 0, and the profile then has no avatar
        // URL.
        assertEquals(0, ApiClient.sendAvatar(hal, password, Md5Hasher.hash(hal + password), null));
        assertNull(CommunityTasks.getUser(hal).getAvatarS3());
    }
}
