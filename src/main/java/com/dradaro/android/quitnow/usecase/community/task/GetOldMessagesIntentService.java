/*
 * Background worker that loads chat messages older than a given id and posts them as a
 * GetOldMessagesEvent on the default EventBus. The fetched list goes through the same ignored-user
 * and duplicate filters, avatar cache update and known-nicks update as new messages. It gets no id
 * filter, reversal or last-message bookkeeping. The event carries the caller's uuid and either the
 * list or the exception.
 */
package com.dradaro.android.quitnow.usecase.community.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.util.MessagesUtil;
import com.dradaro.android.quitnow.base.SharedPreferencesWrapper;
import com.dradaro.android.quitnow.usecase.community.event.GetOldMessagesEvent;
import com.dradaro.android.quitnow.usecase.community.knownnicks.KnownNicksDatabase;
import com.dradaro.android.quitnow.usecase.community.protobuffer.ProtoMessagesV4ListWrapper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetOldMessagesIntentService extends IntentService {

    public static final String EXTRA_LOCALE = "extraLocale";
    public static final String EXTRA_BEFORE_MESSAGE_ID = "extraLastMessageId";
    public static final String EXTRA_CALLER_UUID = "extraCallerId";

    public GetOldMessagesIntentService() {
        // used to name the worker thread, important only for debugging.
        super("GetMessagesIntentService");
    }

    public static void launchService(Context context, String locale, int beforeMessageId, long uuid) {
        Intent i = new Intent(context, GetOldMessagesIntentService.class);
        i.putExtra(EXTRA_LOCALE, locale);
        i.putExtra(EXTRA_BEFORE_MESSAGE_ID, beforeMessageId);
        i.putExtra(EXTRA_CALLER_UUID, uuid);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as -1 both here and in the before parameter below, so a launch
        // without an id asks the server for messages before -1.
        Log.i("SERVICE", "GetOldMessagesIntentService with BeforeID " + intent.getIntExtra(EXTRA_BEFORE_MESSAGE_ID, -1));
        GetOldMessagesEvent event = new GetOldMessagesEvent();

        // Set before the try, so even a failed request reports back with the uuid of the caller
        // that asked for it.
        event.callerUuid = intent.getLongExtra(EXTRA_CALLER_UUID, -1);

        try {
            Map<String, String> paramsHashMap = new HashMap<>();
            paramsHashMap.put("locale", intent.getStringExtra(EXTRA_LOCALE));
            paramsHashMap.put("before", "" + intent.getIntExtra(EXTRA_BEFORE_MESSAGE_ID, -1));
            paramsHashMap.put("v", "4");

            byte[] rawData = HttpUtils.requestProtobufferData("messages/listV3", paramsHashMap, true);
            ProtoMessagesV4ListWrapper wrapper = new ProtoMessagesV4ListWrapper();
            List<MessageV4> messages = wrapper.fromProto(rawData);

            // fromProto returns a list or throws. A throw lands in the catch below, leaving
            // messages unset on the event.
            if (messages != null) {
                // Remove messages if there is a User that is ignored
                messages = MessagesUtil.filterIgnoredUserMessages(this, messages);

                // Remove doubled messages
                messages = MessagesUtil.filterDoubledMessages(messages);

                // Save to a local caché all the avatars
                MessagesUtil.updateUserAvatarsCache(messages);

                KnownNicksDatabase knownNicksDatabase = new KnownNicksDatabase(
                        new SharedPreferencesWrapper(this)
                );
                knownNicksDatabase.addKnownNick(messages);
            }

            // Messages keep the order the server sent them in, unlike the new-messages service,
            // which reverses its list.
            event.messages = messages;
        } catch (Exception e) {
            event.exception = e;
        }

        EventBus.getDefault().post(event);
    }
}
