/*
 * Exercises the admin screens and ban flows against a community server, using the statically
 * imported Community helpers (reset, createUser, logIn, newNick, withNoServer, runServices, idle)
 * and ApiClient requests. Screens are built with Robolectric controllers and pushed onto `opened`.
 * Opening a new one stops the one below, and tearDown closes them all. Server answers arrive on
 * other threads through TaskRunner, so the tests either poll with waitFor while idling the main
 * looper or wait for a latch counted down by a task queued after the screen's own request. A
 * banned user's post is answered with the code -40, both as a raw server reply and as the
 * errorCode of the app's exception.
 */
package com.dradaro.android.quitnow.usecase.admin;

import static com.dradaro.android.quitnow.usecase.community.Community.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.task.BanUserTask;
import com.dradaro.android.quitnow.base.exception.QuitNowAPIException;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.UserProfileActionsDialogFragment;
import com.dradaro.android.quitnow.usecase.community.event.PostMessageEvent;
import com.dradaro.android.quitnow.usecase.community.task.PostMessageIntentService;
import com.dradaro.android.quitnow.usecase.community.task.ReportUserJob;

import de.greenrobot.event.EventBus;

import shared.lib.core.android.base.tasks.TaskRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The admin screens against the server stand-in: reports reach the reported list, a ban from a
 * user's messages screen moves them to the banned tab and refuses their posts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {

    /** On the phone's admin list (AdminUtils), and made admin on the server. */
    private static final String ADMIN = "moderator_three";

    /**
     * Stack of screens in opening order; only the last one is still resumed, which tearDown relies
     * on.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // reset comes first; the admin user may already exist on the server, in which case
        // createUser throws IllegalStateException and the setup goes on.
        reset();
        try {
            createUser(ADMIN, "adminpw");
        } catch (IllegalStateException alreadyThere) {
        }
        Map<String, String> data = new HashMap<>();
        data.put("nick", ADMIN);
        // This test-only endpoint makes the nick an admin on the server; the client's own admin
        // list is separate.
        ApiClient.request("_test/admin", data, true);
    }

    @After
    public void tearDown() {
        // Only the last screen is still resumed, so it alone is paused and stopped; the screens
        // below were already stopped by open or reportedList, and every one is destroyed.
        for (int i = 0; i < opened.size(); i++) {
            if (i == opened.size() - 1) opened.get(i).pause().stop();
            opened.get(i).destroy();
        }
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 s), idling the main looper each time so results
     * posted back to it are delivered; if the condition never holds, the final assertion fails.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Assumes nothing about the stack: with no screen open yet, nothing is stopped.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The screen below goes to the background, as it does when a screen opens over it.
        if (!opened.isEmpty()) opened.get(opened.size() - 1).pause().stop();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /**
     * Posts straight through ApiClient, bypassing the app. The password is sent as its MD5 and
     * "soma" carries the device tag that links users. The raw server answer is returned, for
     * example "-40" for a banned user.
     */
    private static String post(String nick, String password, String text, String soma) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("nick", nick);
        data.put("password", Md5Hasher.md5(password));
        data.put("msg", text);
        data.put("locale", "en");
        data.put("after", "0");
        data.put("soma", soma);
        return ApiClient.request("messages/sendV2", data, HttpUtils.SEND_MESSAGE_METHOD);
    }

    /**
     * The screen asks for the reports as it is created and listens once resumed: here the server
     * has answered before the screen is resumed.
     */
    private AdminReportedUsersActivity reportedList(Intent intent) throws Exception {
        // Needs at least one screen already open, since it stops the top one without checking.
        opened.get(opened.size() - 1).pause().stop();
        // Only created here: the screen sends its request in onCreate and listens once resumed.
        ActivityController<AdminReportedUsersActivity> screen = Robolectric.buildActivity(AdminReportedUsersActivity.class, intent).create();
        opened.add(screen);
        CountDownLatch answered = new CountDownLatch(1);
        // The latch opens when TaskRunner runs a task queued after the screen's request, and only
        // then are the later lifecycle steps run.
        TaskRunner.execute(answered::countDown);
        answered.await();
        screen.start().postCreate(null).resume().visible();
        RecyclerView list = screen.get().findViewById(R.id.rv_users);
        waitFor(() -> list.getAdapter() != null);
        return screen.get();
    }

    private static int rowOf(RecyclerView list, String nick) {
        // Measuring and laying out creates the child views. Only the rows that fit in 1080x1920
        // are searched, and -1 means the nick is not among them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (nick.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_nick)).getText().toString())) return i;
        }
        return -1;
    }

    /** Confirms the admin action and waits for the task's answer (a toast). */
    private static void confirm() throws Exception {
        // The toast count is taken before the click, so any toast shown afterwards ends the wait.
        int toasts = ShadowToast.shownToastCount();
        androidx.appcompat.app.AlertDialog confirmation = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    /**
     * Public and static with a public onEvent, as EventBus 2 needs to find and call the handler on
     * a separate subscriber.
     */
    public static class PostAnswers {
        final List<PostMessageEvent> events = new ArrayList<>();

        public void onEvent(PostMessageEvent event) {
            events.add(event);
        }
    }

    /** Sends a chat message as the signed-in user, the way the chat sends it. */
    private static PostMessageEvent postFromTheApp(String text) throws Exception {
        PostAnswers answers = new PostAnswers();
        EventBus.getDefault().register(answers);
        try {
            PostMessageIntentService.launchService(RuntimeEnvironment.getApplication(), text, "en", 0, 1);
            // runServices handles the queued post service, so the event is collected before the
            // bus registration is dropped in finally.
            runServices();
        } finally {
            EventBus.getDefault().unregister(answers);
        }
        // Fails with an index error if the service posted no event.
        return answers.events.get(0);
    }

    @Test
    public void aUserReportedTwiceIsBannedFromTheirMessagesAndCanPostNoMore() throws Throwable {
        String troll = newNick("troll"), ana = newNick("ana"), bob = newNick("bob");
        createUser(troll, "pw0");
        createUser(ana, "pw1");
        createUser(bob, "pw2");
        post(troll, "pw0", "Buy my pills", "device-1");
        // Two different reporters are needed for the "2 reports" row.
        logIn(ana, "pw1");
        new ReportUserJob(troll).onRun();
        logIn(bob, "pw2");
        new ReportUserJob(troll).onRun();

        hubAdminButton(ADMIN, "adminpw").performClick();
        AdminReportedUsersActivity reported = reportedList(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView users = reported.findViewById(R.id.rv_users);
        int row = rowOf(users, troll);
        View trollRow = users.getChildAt(row);
        // Reporters are listed in the order they reported, joined by ", ".
        assertEquals(ana + ", " + bob, ((TextView) trollRow.findViewById(R.id.tv_reporters)).getText().toString());
        assertEquals("2 reports", ((TextView) trollRow.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.GONE, reported.findViewById(R.id.loading).getVisibility());

        // The row opens the user's last messages.
        trollRow.performClick();
        Intent next = shadowOf(reported).getNextStartedActivity();
        assertEquals(AdminMessagesActivity.class.getName(), next.getComponent().getClassName());
        AdminMessagesActivity messages = open(AdminMessagesActivity.class, next);
        RecyclerView messageList = messages.findViewById(R.id.recyclerView);
        waitFor(() -> messageList.getAdapter() != null);
        assertEquals(troll, ((TextView) messages.findViewById(R.id.tv_nick)).getText().toString());
        messageList.measure(0, 0);
        messageList.layout(0, 0, 1080, 1920);
        assertEquals("Buy my pills", ((TextView) messageList.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());

        messages.findViewById(R.id.bt_ban).performClick();
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ban user", actions.getListView().getAdapter().getItem(0).toString());
        // The first action of the ban menu is a plain ban.
        shadowOf(actions).clickOnItem(0);
        confirm();

        // Reopened so the list is fetched again after the ban; the banned user has left the
        // default list and appears only after the banned tab is selected.
        reported = reportedList(new Intent());
        users = reported.findViewById(R.id.rv_users);
        assertEquals(-1, rowOf(users, troll));
        reported.findViewById(R.id.bt_show_banned).performClick();
        assertTrue(rowOf(users, troll) >= 0);

        // The banned user's next post is refused.
        logIn(troll, "pw0");
        PostMessageEvent answer = postFromTheApp("Cheap pills again");
        // The app's post is refused with the same -40 code, now as the errorCode of the exception
        // in the event.
        assertEquals(-40, ((QuitNowAPIException) answer.exception).errorCode);
    }

    @Test
    public void suspiciousUsersShareADeviceAndAnUnbanLetsTheUserPostAgain() throws Exception {
        String troll = newNick("troll"), twin = newNick("twin"), other = newNick("other");
        createUser(troll, "pw0");
        createUser(twin, "pw1");
        createUser(other, "pw2");
        // The troll and the twin share device-7, while the other user is on device-8, so only the
        // twin counts as linked.
        post(troll, "pw0", "Hello", "device-7");
        post(twin, "pw1", "Hello too", "device-7");
        post(other, "pw2", "Hi", "device-8");
        logIn(ADMIN, "adminpw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminMessagesActivity.class).putExtra("intent_extra_nick", troll);
        AdminMessagesActivity messages = open(AdminMessagesActivity.class, intent);

        messages.findViewById(R.id.bt_ban).performClick();
        // The third action opens the suspicious-users screen for this nick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AdminSuspiciusUsersActivity suspicious = open(AdminSuspiciusUsersActivity.class, shadowOf(messages).getNextStartedActivity());
        ListView linked = suspicious.findViewById(R.id.listView);
        waitFor(() -> linked.getAdapter() != null);
        assertEquals(1, linked.getAdapter().getCount());
        View row = linked.getAdapter().getView(0, null, linked);
        assertEquals(twin, ((TextView) row.findViewById(R.id.nick)).getText().toString());
        // A linked user's row opens their messages in turn.
        row.performClick();
        assertEquals(twin, shadowOf(suspicious).getNextStartedActivity().getStringExtra("intent_extra_nick"));

        // Ban forever: with the server unreachable the screen shows its error; then it takes effect.
        withNoServer(() -> {
            messages.findViewById(R.id.bt_ban).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
            confirm();
        });
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        messages.findViewById(R.id.bt_ban).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        confirm();
        // The raw post now gets -40, so the repeated ban-forever took effect.
        assertEquals("-40", post(troll, "pw0", "Still here", "device-7"));
        messages.findViewById(R.id.bt_ban).performClick();
        // The fifth action lifts the ban, which the app's post below confirms with no exception.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        confirm();

        logIn(troll, "pw0");
        PostMessageEvent answer = postFromTheApp("Sorry");
        assertNull(answer.exception);
    }

    /** Each ban task keeps its own nick, though both are made before the first one runs. */
    @Test
    public void twoBansMadeTogetherEachBanTheirOwnUser() throws Exception {
        String first = newNick("spam"), second = newNick("spam");
        createUser(first, "pw0");
        createUser(second, "pw1");
        logIn(ADMIN, "adminpw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminMessagesActivity.class).putExtra("intent_extra_nick", first);
        AdminMessagesActivity messages = open(AdminMessagesActivity.class, intent);

        int toasts = ShadowToast.shownToastCount();
        // Both tasks are built before either runs, and only the first is executed; the second user
        // must stay unbanned, so each task uses the nick it was given.
        BanUserTask banFirst = new BanUserTask(messages, first, false);
        new BanUserTask(messages, second, false);
        banFirst.execute();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The screen's own fetch of the user is answered and delivered before the test ends.
        CountDownLatch fetched = new CountDownLatch(1);
        // The latch waits for the screen's own user fetch on TaskRunner, and idling then delivers
        // its answer, so the test does not end with it pending.
        TaskRunner.execute(fetched::countDown);
        fetched.await();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-40", post(first, "pw0", "Hi", "device-1"));
        assertTrue(!"-40".equals(post(second, "pw1", "Hi", "device-2")));
    }

    /** The actions a signed-in user gets on another user's profile. */
    private static AlertDialog profileActions(String viewer, String password) {
        // Launches the profile-actions dialog for "someone" on the Host activity as the given
        // viewer; idle runs the fragment transaction so the dialog exists.
        logIn(viewer, password);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UserProfileActionsDialogFragment.launch(host.getSupportFragmentManager(), "someone");
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The community hub's admin button, as the signed-in user sees it. */
    private View hubAdminButton(String nick, String password) {
        logIn(nick, password);
        // Each call opens a new community hub, so the button reflects whichever user just logged
        // in.
        return open(CommunityActivityV2.class, new Intent()).findViewById(R.id.bt_chat_admin);
    }

    @Test
    public void onlyAnAdminGetsTheAdminButtonAndEntryAndANonAdminIsRefusedTheReports() throws Exception {
        String nick = newNick("nosy");
        createUser(nick, "pw");
        assertEquals(View.GONE, hubAdminButton(nick, "pw").getVisibility());
        View button = hubAdminButton(ADMIN, "adminpw");
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(AdminReportedUsersActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AlertDialog actions = profileActions(nick, "pw");
        // A non-admin gets two actions, the second being block and report.
        assertEquals(2, actions.getListView().getAdapter().getCount());
        assertEquals("Block and report", actions.getListView().getAdapter().getItem(1).toString());

        // The admin list is checked ignoring case.
        actions = profileActions(ADMIN.toUpperCase(), "adminpw");
        assertEquals(1, actions.getListView().getAdapter().getCount());
        shadowOf(actions).clickOnItem(0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdminMessagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("someone", next.getStringExtra("intent_extra_nick"));

        // Reaching the reports screen anyway, a non-admin gets an empty list from the server.
        logIn(nick, "pw");
        // The screen is reachable without the button; the server returns no rows to a non-admin,
        // and the loading view is still hidden.
        AdminReportedUsersActivity reported = reportedList(new Intent());
        assertEquals(0, ((RecyclerView) reported.findViewById(R.id.rv_users)).getAdapter().getItemCount());
        assertEquals(View.GONE, reported.findViewById(R.id.loading).getVisibility());
    }
}
