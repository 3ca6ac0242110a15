/*
 * Runs CheckNickAvailabilityIntentService from start to finish and reads its answer from the
 * default EventBus. The test registers itself for the three result events. `check` starts the
 * service through its public start helper, takes the queued intent from the shadow application and
 * handles it synchronously. It then requires exactly one event. The Community helpers create a
 * user on the server and run code with the server unreachable.
 */
package com.dradaro.android.quitnow.base.task.checknick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dradaro.android.quitnow.usecase.community.Community;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The nick check against the community server stand-in (build/test.sh gives its URL in
 * quitnow.server.url), and with no server at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckNickAvailabilityIntentServiceTest {

    /**
     * Filled by the onEvent handlers; check removes each event it reads, so the list is empty
     * again before the next check.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * greenrobot EventBus 2 finds these handlers by the public onEvent name and the parameter
     * type, so each event class reaches only its own method.
     */
    public void onEvent(NickAvailableEvent event) {
        events.add(event);
    }

    public void onEvent(NickTakenEvent event) {
        events.add(event);
    }

    public void onEvent(NickCheckErrorEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering keeps the default bus from holding this instance and calling it from later
     * tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** Starts the check as the community page does and runs the intent the service received. */
    private Object check(String nick) {
        CheckNickAvailabilityIntentService.start(RuntimeEnvironment.getApplication(), nick);
        // start only queues the service intent under Robolectric; the queued intent is taken here
        // and handled synchronously on the next line, so the event has been posted before the
        // count check.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(CheckNickAvailabilityIntentService.class, intent).handleIntent();
        // Exactly one event means the service answered once, with one result only.
        assertEquals(1, events.size());
        return events.remove(0);
    }

    @Test
    public void aFreeNickIsAvailableAndATakenOneIsNot() throws Exception {
        // Appending the nanoTime remainder in base 36 (at most six characters, since it is below
        // 1,000,000,000) gives each run a nick the server has not seen.
        String nick = "welcome" + Long.toString(System.nanoTime() % 1000000000L, 36);
        Object free = check("  " + nick + " ");
        assertTrue(free instanceof NickAvailableEvent);
        assertEquals(1, ((NickAvailableEvent) free).getNick());

        // Creating the user on the server makes the same nick taken for the next check.
        Community.createUser(nick, "secret", false);

        assertTrue(check(nick) instanceof NickTakenEvent);
    }

    @Test
    public void noServerOrNoNickIsACheckError() throws Exception {
        // withNoServer makes the server unreachable only while the lambda runs; the null nick
        // afterwards gets an error even though the server is back.
        Community.withNoServer(() -> assertTrue(check("somebody") instanceof NickCheckErrorEvent));
        assertTrue(check(null) instanceof NickCheckErrorEvent);
    }
}
