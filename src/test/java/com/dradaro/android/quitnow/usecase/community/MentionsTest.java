/*
 * Checks the mentions screen end to end through the statically imported Community helpers. The pro
 * case creates two accounts, posts two chat messages through ApiClient (only one naming the reader
 * with "@"), unlocks pro, logs the reader in, hosts the pro fragment and runs pending services
 * before reading its list. The free case hosts the free fragment and follows its be-pro button to
 * the next started activity. Each test starts from reset(), and tearDown destroys whatever screen
 * a test hosted and locks pro again.
 */
package com.dradaro.android.quitnow.usecase.community;

import static com.dradaro.android.quitnow.usecase.community.Community.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.community.fragment.MentionsFragmentFree;
import com.dradaro.android.quitnow.usecase.community.fragment.MentionsFragmentPro;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * "@nick" in a chat message makes a mention that the mentioned pro user sees; a free user is
 * offered pro instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MentionsTest {

    /**
     * Controller of the hosting activity; it stays null in a test that hosts nothing, which is why
     * tearDown checks it.
     */
    private ActivityController<Host> screen;

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        // Pause, stop, destroy is the lifecycle order an activity leaves by; skipping it would
        // leave the hosted fragment alive into the next test.
        if (screen != null) screen.pause().stop().destroy();
        // Undoes any ProUtil.unlockPro a test made, so the pro state does not carry into the
        // free-user test.
        ProUtil.lockPro();
    }

    /**
     * Sends one chat message the way the app does: a form map with the nick, the MD5 of the plain
     * password, the text as "msg", the room as "locale" and "after" fixed at "0", posted to
     * messages/sendV2 with the send-message method.
     */
    static void post(String nick, String password, String text, String room) throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("nick", nick);
        // Callers pass the same plain password they gave createUser; only its hash goes out.
        data.put("password", Md5Hasher.md5(password));
        data.put("msg", text);
        data.put("locale", room);
        data.put("after", "0");
        ApiClient.request("messages/sendV2", data, HttpUtils.SEND_MESSAGE_METHOD);
    }

    @Test
    public void theMentionedProUserSeesTheMention() throws Exception {
        String author = newNick("eva"), reader = newNick("fran");
        createUser(author, "pw1");
        createUser(reader, "pw2");
        post(author, "pw1", "Good morning @" + reader + " how are you?", "es");
        // The message without a mention is the control: the list below must hold one row, not two.
        post(author, "pw1", "Nobody is mentioned here", "es");

        ProUtil.unlockPro();
        logIn(reader, "pw2");
        screen = host(MentionsFragmentPro.newInstance());
        // The fragment's load runs as services, so the list is only filled after this.
        runServices();

        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView nick = list.getChildAt(0).findViewById(R.id.tv_nick);
        TextView message = list.getChildAt(0).findViewById(R.id.tv_message);
        assertEquals(author, nick.getText().toString());
        assertEquals("Good morning @" + reader + " how are you?", message.getText().toString());
    }

    @Test
    public void aFreeUserIsOfferedPro() throws Exception {
        screen = host(MentionsFragmentFree.newInstance());
        screen.get().findViewById(R.id.bt_bepro).performClick();
        assertEquals(ProFeaturesBoardingActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
