/*
 * Background worker that polls the server for chat messages newer than a given id and reports them
 * in a GetNewMessagesEvent on the default EventBus. The launchService overloads pack locale, last
 * known id, an optional repeat flag and the caller's uuid into the Intent. On the worker thread,
 * onHandleIntent fetches the protobuf payload, filters out ignored users and duplicates, refreshes
 * the avatar cache and the known-nicks store, and keeps only ids above the last one. The first
 * kept message is saved and announced with a MainScreenMessageEvent. The event is always posted,
 * carrying an exception on failure.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.util.MessagesUtil;
import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;
import com.dradaro.android.quitnow.usecase.community.event.GetNewMessagesEvent;
import com.dradaro.android.quitnow.usecase.community.event.MainScreenMessageEvent;
import com.dradaro.android.quitnow.usecase.community.knownnicks.KnownNicksDatabase;
import com.dradaro.android.quitnow.usecase.community.protobuffer.ProtoMessagesV4ListWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetNewMessagesIntentService extends IntentService {

    public static final String EXTRA_LOCALE = "extraLocale";
    public static final String EXTRA_LAST_MESSAGE_ID = "extraLastMessageId";
    public static final String EXTRA_REPEAT_IT_AGAIN = "extraRepeatItAgain";
    public static final String EXTRA_CALLER_UUID = "extraCallerId";

    public GetNewMessagesIntentService() {
        // used to name the worker thread, important only for debugging.
        super("GetMessagesIntentService");
    }

    /**
     * Takes the last id from the stored last chat message, or 0 when none is stored, so that poll
     * asks for everything after id 0. EXTRA_REPEAT_IT_AGAIN is left out and reads as false.
     */
    public static void launchService(Context context, String locale, long uuid) {
        Intent i = new Intent(context, GetNewMessagesIntentService.class);
        i.putExtra(EXTRA_LOCALE, locale);
        MessageV4 message = PrefsManager.getLastChatMessage();
        if (message == null) {
            i.putExtra(EXTRA_LAST_MESSAGE_ID, 0);
        } else {
            i.putExtra(EXTRA_LAST_MESSAGE_ID, message.getI());
        }
        i.putExtra(EXTRA_CALLER_UUID, uuid);
        context.startService(i);
    }

    public static void launchService(Context context, String locale, int lastMessageId, long uuid) {
        Intent i = new Intent(context, GetNewMessagesIntentService.class);
        i.putExtra(EXTRA_LOCALE, locale);
        i.putExtra(EXTRA_LAST_MESSAGE_ID, lastMessageId);
        i.putExtra(EXTRA_REPEAT_IT_AGAIN, false);
        i.putExtra(EXTRA_CALLER_UUID, uuid);
        context.startService(i);
    }

    public static void launchService(Context context, String locale, int lastMessageId, boolean repeatItagain, long uuid) {
        Intent i = new Intent(context, GetNewMessagesIntentService.class);
        i.putExtra(EXTRA_LOCALE, locale);
        i.putExtra(EXTRA_LAST_MESSAGE_ID, lastMessageId);
        i.putExtra(EXTRA_REPEAT_IT_AGAIN, repeatItagain);
        i.putExtra(EXTRA_CALLER_UUID, uuid);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<MessageV4> messages;
        GetNewMessagesEvent event = new GetNewMessagesEvent();

        try {
            // When an extra is absent, the defaults are id 0, no repeat and caller uuid -1.
            int lastMessageId = intent.getIntExtra(EXTRA_LAST_MESSAGE_ID, 0);
            event.repeatItAgain = intent.getBooleanExtra(EXTRA_REPEAT_IT_AGAIN, false);
            event.callerUuid = intent.getLongExtra(EXTRA_CALLER_UUID, -1);

            Map<String, String> paramsHashMap = new HashMap<>();
            paramsHashMap.put("locale", intent.getStringExtra(EXTRA_LOCALE));
            // The id travels as a decimal string, and v is always sent as 4.
            paramsHashMap.put("after", "" + lastMessageId);
            paramsHashMap.put("v", "4");

            messages = getMessagesFromRemote(paramsHashMap);

            // Remove messages if there is a User that is ignored
            messages = MessagesUtil.filterIgnoredUserMessages(this, messages);

            // Remove doubled messages
            messages = MessagesUtil.filterDoubledMessages(messages);

            // Save to a local caché all the avatars
            MessagesUtil.updateUserAvatarsCache(messages);

            // A new KnownNicksDatabase per run is enough because its caches are static fields
            // shared across instances. addKnownNick writes to SharedPreferences only when a nick
            // is new or its avatar changed.
            KnownNicksDatabase knownNicksDatabase = new KnownNicksDatabase(
                    new SharedPreferencesWrapper(this)
            );
            knownNicksDatabase.addKnownNick(messages); // with this call we build
            // the local nick database

            // Keep only the messages newer than the last one we already have
            event.messages = new ArrayList<>();
            // Example: the server returns ids 9, 8 and 7 and lastMessageId is 7, so the event
            // keeps 9 and 8. Id 7 and anything lower are dropped, though they still fed the nick
            // store above.
            for (MessageV4 message : messages) {
                if (message.getI() > lastMessageId) {
                    event.messages.add(message);
                }
            }

            // Element 0 is saved as the last chat message, which is where the single-id
            // launchService overload reads its next starting id.
            if (!event.messages.isEmpty()) {
                PrefsManager.setLastChatMessage(event.messages.get(0));
                EventBus.getDefault().post(new MainScreenMessageEvent(event.messages.get(0)));
            }
        } catch (Exception e) {
            event.exception = e;
        }

        /**
         * Reverse the messages order, to sort the list bottom-to-top
         */
        if (event.messages != null) {
            // This runs outside the try, so a list filled before a later exception is still
            // reversed. Continuing the example, 9 and 8 become 8 then 9.
            Collections.reverse(event.messages);
        }

        // Posted on every path, including failure, so a listener always gets a reply carrying its
        // callerUuid.
        EventBus.getDefault().post(event);
    }

    private List<MessageV4> getMessagesFromRemote(Map<String, String> paramsHashMap) throws Exception {
        byte[] rawData = HttpUtils.requestProtobufferData("messages/listV3", paramsHashMap, true);
        ProtoMessagesV4ListWrapper wrapper = new ProtoMessagesV4ListWrapper();
        return wrapper.fromProto(rawData);
    }

    private List<MessageV4> getMockedConversation() {
        List<MessageV4> messages = new ArrayList<>();
        messages.add(new MessageV4(7, getString(R.string.mock7), "John", "mock/john.jpg", 0L, false, false));
        messages.add(new MessageV4(6, getString(R.string.mock6), "Lucy", "mock/lucy.jpg", 30L, false, false));

        messages.add(new MessageV4(5, getString(R.string.mock5), "Sarah", "mock/sarah.jpg", 60L, false, false));
        messages.add(new MessageV4(4, getString(R.string.mock4), "John", "mock/john.jpg", 70L, false, false));

        messages.add(new MessageV4(3, getString(R.string.mock3), "Lucy", "mock/lucy.jpg", 100L, false, false));
        messages.add(new MessageV4(2, getString(R.string.mock2), "John", "mock/john.jpg", 120L, false, false));

        messages.add(new MessageV4(1, getString(R.string.mock1), "Lucy", "mock/lucy.jpg", 150L, false, false));
        return messages;
    }
}
