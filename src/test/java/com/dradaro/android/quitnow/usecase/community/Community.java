package com.dradaro.android.quitnow.usecase.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the community tests share: users on the server stand-in, a screen hosting one of the
 * community's pages, and the services the app starts, run as the system would run them.
 */
public class Community {

    private static final AtomicInteger count = new AtomicInteger();
    private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000, 36);

    /** A screen holding one page of the community, as the hub holds its pages. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Nobody logged in and no pro features: the stores keep their values across tests. */
    public static void reset() {
        Preferences.saveCredentials(null, null);
        com.QuaraRio.dejaloYa.ProUtil.lockPro();
    }

    public static String newNick(String name) {
        return name + RUN + count.incrementAndGet();
    }

    /** A user the server knows, with a confirmed e-mail address. */
    public static void createUser(String nick, String password) throws Exception {
        createUser(nick, password, true);
    }

    public static void createUser(String nick, String password, boolean confirmed) throws Exception {
        String hash = Md5Hasher.md5(password), email = nick + "@mail.example";
        Map<String, String> data = new HashMap<>();
        data.put("nick", nick);
        data.put("password", hash);
        data.put("email", email);
        data.put("locale", "en");
        data.put("MD5", Md5Hasher.md5(email + nick + hash + "en"));
        if (confirmed) data.put("verifiedAccount", "1");
        String reply = ApiClient.request("users/create", data, HttpUtils.CREATE_USER_METHOD);
        if (!reply.equals(confirmed ? "1" : "0")) throw new IllegalStateException("users/create: " + reply);
    }

    public static void logIn(String nick, String password) {
        Preferences.saveCredentials(nick, Md5Hasher.md5(password));
    }

    public static ActivityController<Host> host(Fragment page) {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return controller;
    }

    /** Lets the main thread run what is due, including the ripple's delay before a click acts. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the services the app started, and those they start, one after another. */
    public static void runServices() throws Exception {
        for (int i = 0; i < 40; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent == null) break;
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
            } else {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
    }

    /** What a step does while the server stand-in can't be reached; a closed local port takes its place. */
    public interface Step {
        void run() throws Exception;
    }

    public static void withNoServer(Step step) throws Exception {
        String schema = HttpUtils.SCHEMA, host = HttpUtils.HOST;
        int port = HttpUtils.PORT;
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpUtils.SCHEMA = "http";
        HttpUtils.HOST = "127.0.0.1";
        HttpUtils.PORT = closedPort;
        try {
            step.run();
        } finally {
            HttpUtils.SCHEMA = schema;
            HttpUtils.HOST = host;
            HttpUtils.PORT = port;
        }
    }

    /** The message of the error dialog the page shows, or null when there is none; shown once. */
    public static String errorShown(AppCompatActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG_FRAGMENT");
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) return null;
        String message = ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
        dialog.dismissNow();
        if (activity.getSupportFragmentManager().findFragmentByTag("ERROR_DIALOG_FRAGMENT") != null) {
            throw new AssertionError("shown twice: " + message);
        }
        return message;
    }
}
