package com.dradaro.android.quitnow.usecase.community.task;

import android.content.Context;
import android.content.Intent;

import app.common.base.android.core.error.ApiError;
import app.common.base.android.core.service.BaseIntentService;

import com.QuaraRio.dejaloYa.ApiClient;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.MessageV4;
import com.QuaraRio.dejaloYa.messages.MessageUtils;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.base.util.MessageSumUtil;
import com.dradaro.android.quitnow.usecase.community.event.PostMessageEvent;
import com.dradaro.android.quitnow.usecase.community.task.parser.MessageListParser;

import java.util.HashMap;
import java.util.List;

public class PostMessageIntentService extends BaseIntentService {

    private static final String EXTRA_TEXT = "extraText";
    private static final String EXTRA_LOCALE = "extraLocale";
    private static final String EXTRA_LAST_MESSAGE_ID = "extraLastMessageId";
    private static final String EXTRA_LOCAL_ID = "extraLocalId";

    public PostMessageIntentService() {
        super("PostMessageIntentService");
    }

    public static void startPostMessage(Context context, String msgText, String msgLocale, int lastId, int newId) {
        Intent intent = new Intent(context, PostMessageIntentService.class);
        intent.putExtra(EXTRA_TEXT, msgText);
        intent.putExtra(EXTRA_LOCALE, msgLocale);
        intent.putExtra(EXTRA_LOCAL_ID, newId);
        intent.putExtra(EXTRA_LAST_MESSAGE_ID, lastId);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        String text = intent.getStringExtra(EXTRA_TEXT);
        String locale = intent.getStringExtra(EXTRA_LOCALE);
        int lastMessageId = intent.getIntExtra(EXTRA_LAST_MESSAGE_ID, 0);
        int localId = intent.getIntExtra(EXTRA_LOCAL_ID, 0);

        PostMessageEvent event = new PostMessageEvent();
        event.locale = locale;
        event.text = text;
        event.localId = localId;


        try {
            // send message
            String message = text.trim();
            String nick = Preferences.getNick();
            String passwd = Preferences.getPassword();
            String soma = MessageSumUtil.getSum();

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("nick", nick);
            data.put("password", passwd);
            data.put("msg", message);
            data.put("locale", locale);
            data.put("after", lastMessageId + "");
            if (soma != null) data.put("soma", soma);


            String response = ApiClient.request("messages/sendV2", data, false);

            try {
                // OK
                List<MessageV4> newMessages = MessageUtils.toMessageList(MessageUtils.normalize(new MessageListParser().parse(response)));
                MessageUtils.save(newMessages);
                AvatarCacheUtils.cacheAvatars(newMessages);
                tracker.trackMessagePosted();
                event.messages = newMessages;
            } catch (Exception ex) {
                // the API has detected an error
                if (response != null && response.equals("-40")) {
                    // user banned
                    Preferences.setUserBanned();
                    tracker.trackUserBanned();
                }
                event.error = new ApiError(response);
            }
        } catch (Exception e) {
            event.error = new ApiError(-400);
        }

        // Alerta a la UI:
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
