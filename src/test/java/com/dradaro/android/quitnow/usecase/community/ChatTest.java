/*
 * Drives CommunityActivityV2 under Robolectric against the live server. Users and messages are
 * created directly on the server through the Community helpers and MentionsTest.post. A user is
 * then logged in by storing credentials and the hub is opened. Opening the hub and sending both
 * start services, so runServices() must follow them before any rows are read. Nicks and rooms come
 * from newNick, so data left by earlier runs cannot collide. The single hub controller is
 * destroyed before a reopen and after each test. The last test skips the hub and feeds pushes
 * straight to the messaging service.
 */
package com.dradaro.android.quitnow.usecase.community;

import static com.dradaro.android.quitnow.usecase.community.Community.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.firebase.QuitNowFirebaseMessagingService;
import com.dradaro.android.quitnow.usecase.community.fragment.MentionsFragmentFree;
import com.dradaro.android.quitnow.usecase.community.fragment.MentionsFragmentPro;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The chat of the community hub against the server stand-in: rooms, posting, blocking, pushes.
 * Waits in src/test/pending until CommunityActivityV2 compiles (it needs the ad banner frame):
 * then it moves to src/test/java beside the other community tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The one open hub; openHub replaces it and tearDown destroys it.
     */
    private ActivityController<CommunityActivityV2> hub;

    @Before
    public void setUp() {
        // Preferences persist across tests, so each test starts logged out with pro locked.
        reset();
    }

    @After
    public void tearDown() {
        // Null when a test never opened the hub, as in the push test.
        if (hub != null) hub.pause().stop().destroy();
    }

    private CommunityActivityV2 openHub() throws Exception {
        // Runs the old hub through pause, stop and destroy so that only one hub is ever alive.
        if (hub != null) hub.pause().stop().destroy();
        hub = Robolectric.buildActivity(CommunityActivityV2.class).setup();
        // The hub loads its chat through the services it starts, so they run here before the
        // screen is returned.
        runServices();
        return hub.get();
    }

    /** The chat's rows from the oldest to the newest, as "nick: text". */
    private List<String> shown() {
        RecyclerView list = hub.get().findViewById(R.id.recycler_view);
        // A 4000 px tall layout gives every row a child view, so none is left out for lack of
        // space.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        TreeMap<Integer, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nick = row.findViewById(R.id.tv_nick);
            if (nick != null) {
                // Keys are negated adapter positions, so the TreeMap orders rows from the highest
                // position down: positions 0, 1, 2 become keys 0, -1, -2 and iterate as 2, 1, 0.
                // Rows without tv_nick are skipped.
                rows.put(-list.getChildAdapterPosition(row), nick.getText() + ": " + ((TextView) row.findViewById(R.id.tv_message)).getText());
            }
        }
        return new ArrayList<>(rows.values());
    }

    private void say(String text) throws Exception {
        ((TextView) hub.get().findViewById(R.id.edit)).setText(text);
        hub.get().findViewById(R.id.bt_send).performClick();
        // Running the services delivers the post to the server and refreshes the list before the
        // caller reads it.
        runServices();
    }

    @Test
    public void twoUsersSeeEachOthersMessagesInOrder() throws Exception {
        // A fresh room per test, so only this test's messages appear in it.
        String room = "r" + newNick("");
        String ana = newNick("gil"), bob = newNick("hugo");
        createUser(ana, "pw1");
        createUser(bob, "pw2");
        // The stored locale chooses the chat room the hub opens.
        PrefsManager.setLocale(room);
        MentionsTest.post(bob, "pw2", "Hello from the first day", room);

        logIn(ana, "pw1");
        openHub();
        say("Welcome! Day ten here");
        assertEquals(List.of(bob + ": Hello from the first day", ana + ": Welcome! Day ten here"), shown());

        // Bob posts straight to the server; logging in as bob and reopening must show all three
        // messages in posting order.
        MentionsTest.post(bob, "pw2", "Thanks, see you tomorrow", room);
        logIn(bob, "pw2");
        openHub();
        assertEquals(List.of(bob + ": Hello from the first day", ana + ": Welcome! Day ten here",
                bob + ": Thanks, see you tomorrow"), shown());
    }

    @Test
    public void switchingRoomShowsThatRoomOnly() throws Exception {
        String ana = newNick("ines");
        createUser(ana, "pw1");
        MentionsTest.post(ana, "pw1", "Written in the Finnish room " + ana, "fi");
        MentionsTest.post(ana, "pw1", "Written in the Danish room " + ana, "da");
        PrefsManager.setLocale("fi");
        logIn(ana, "pw1");
        openHub();
        assertTrue(shown().contains(ana + ": Written in the Finnish room " + ana));

        // Opens the language chooser; idle() lets the ripple's delay pass before the click acts.
        hub.get().findViewById(R.id.ripple_language).performClick();
        idle();
        DialogFragment chooser = (DialogFragment) hub.get().getSupportFragmentManager().findFragmentByTag("LANGUAGE_CHOOSER_DIALOG_FRAGMENT");
        ListView languages = chooser.getDialog().findViewById(R.id.listView);
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if (((com.QuaraRio.dejaloYa.bean.Language) languages.getAdapter().getItem(i)).code.equals("da")) {
                // Clicks the ripple inside a row view that getView builds on the spot for the "da"
                // entry, which picks that language.
                languages.getAdapter().getView(i, null, languages).findViewById(R.id.ripple).performClick();
            }
        }
        idle();
        runServices();
        assertEquals("da", PrefsManager.getCommunityRoom());
        assertTrue(shown().contains(ana + ": Written in the Danish room " + ana));
        // Checks that no row from the Finnish room is left after switching.
        assertTrue(shown().stream().noneMatch(row -> row.contains("Finnish")));
    }

    @Test
    public void blockingAUserHidesTheirMessages() throws Exception {
        String room = "r" + newNick("");
        String ana = newNick("jon"), troll = newNick("kim");
        createUser(ana, "pw1");
        createUser(troll, "pw2");
        MentionsTest.post(troll, "pw2", "Smoking is fine", room);
        MentionsTest.post(ana, "pw1", "It is not", room);
        PrefsManager.setLocale(room);
        logIn(ana, "pw1");
        openHub();
        assertEquals(2, shown().size());

        RecyclerView list = hub.get().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nick = list.getChildAt(i).findViewById(R.id.tv_nick);
            // Tapping the troll's nick opens the profile dialog; from there the menu opens the
            // actions dialog.
            if (nick != null && nick.getText().toString().equals(troll)) nick.performClick();
        }
        idle();
        DialogFragment profile = (DialogFragment) hub.get().getSupportFragmentManager().findFragmentByTag("USER_PROFILE_DIALOG_FRAGMENT");
        profile.getDialog().findViewById(R.id.bt_menu).performClick();
        idle();
        DialogFragment actions = (DialogFragment) hub.get().getSupportFragmentManager().findFragmentByTag("USER_ACTIONS_DIALOG_FRAGMENT");
        ((AlertDialog) actions.getDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        runServices();
        assertEquals(List.of(ana + ": It is not"), shown());
    }

    @Test
    public void aUserWithoutAConfirmedAddressIsAskedToConfirmIt() throws Exception {
        String room = "r" + newNick("");
        String ana = newNick("nil");
        // With confirmed false the server must reply "0".
        createUser(ana, "pw1", false);
        PrefsManager.setLocale(room);
        logIn(ana, "pw1");
        openHub();
        say("Hello?");
        // Sending without a confirmed address brings up the confirmation dialog, and no message
        // reaches the chat.
        assertTrue(hub.get().getSupportFragmentManager().findFragmentByTag("AUTOMAGICALLY_VALIDATE_USER_DIALOG_FRAGMENT") != null);
        assertEquals(List.of(), shown());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheMentionsPageIsTheListForProAndTheOfferForFree() throws Exception {
        String author = newNick("olga"), reader = newNick("pau");
        createUser(author, "pw1");
        createUser(reader, "pw2");
        MentionsTest.post(author, "pw1", "@" + reader + " welcome to the room", "it");
        logIn(reader, "pw2");
        openHub();
        assertTrue(hub.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MentionsFragmentFree));

        ProUtil.unlockPro();
        // Reopening after unlocking pro replaces the free offer with the pro mentions page.
        openHub();
        assertTrue(hub.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof MentionsFragmentFree));
        hub.get().findViewById(R.id.tab_text_2).performClick();
        runServices();
        RecyclerView mentions = hub.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MentionsFragmentPro).findFirst().get().getView().findViewById(R.id.recycler_view);
        // The single mention is the one the author posted to reader.
        assertEquals(1, mentions.getAdapter().getItemCount());
    }

    @Test
    public void aPushedChatMessageIsNotifiedAndBannedMarksTheUser() throws Exception {
        logIn("lia", "pw");
        ProUtil.unlockPro();
        QuitNowFirebaseMessagingService service = Robolectric.buildService(QuitNowFirebaseMessagingService.class).create().get();
        String message = "{\"author\":\"max\",\"authorAvatarUrl\":\"\",\"textMessage\":\"@lia are you there?\",\"nick\":\"lia\",\"locale\":\"es\"}";
        // The chat message is JSON, URL-encoded into the "message" data field.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", URLEncoder.encode(message, "UTF-8")).build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("@max", shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals("@lia are you there?", shadowOf(notifications.get(0)).getContentText().toString());

        // The literal "banned" payload sets the "banned" flag in the "myPreferences" store.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("message", "banned").build());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getBoolean("banned", false));
    }
}
