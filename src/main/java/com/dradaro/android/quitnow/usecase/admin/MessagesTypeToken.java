package com.dradaro.android.quitnow.usecase.admin;

import com.QuaraRio.dejaloYa.bean.MessageForAdmin;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson's type for the admin/messages reply, a list of MessageForAdmin. Created by the task that
 * reads the reply, which passes itself as an anonymous subclass would get its enclosing instance.
 */
class MessagesTypeToken extends TypeToken<ArrayList<MessageForAdmin>> {

    MessagesTypeToken(Object owner) {
    }
}
