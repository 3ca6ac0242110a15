/*
 * A RecyclerView adapter over a list of admin messages that the caller owns. Each bind picks the
 * translated or the original text by the current language. It also fills an info line from the
 * room, the detected language and the seconds ago. setLanguage only swaps the field, so the caller
 * then calls refresh to rebind every row, and changes to the list are shown the same way.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.MessageForAdmin;
import com.dradaro.android.quitnow.usecase.admin.MessageLanguage;

import java.util.List;

/**
 * A user's messages for the admin screen, newest first as the server sends them: the original or
 * the translated text, as the chosen language says, with the room and how long ago it was sent.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.Holder> {

    private final Context context;
    private final List<MessageForAdmin> messages;
    private MessageLanguage language;

    public MessagesAdapter(Context context, List<MessageForAdmin> messages, MessageLanguage language) {
        this.context = context;
        this.messages = messages;
        this.language = language;
    }

    public void setLanguage(MessageLanguage language) {
        this.language = language;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.single_admin_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MessageForAdmin message = messages.get(position);
        // Any language other than TRANSLATED, null included, shows the original text.
        holder.text.setText(language == MessageLanguage.TRANSLATED ? message.getTranslatedText() : message.getOriginalText());
        // The format string takes three arguments in this order: room, detected language, seconds
        // ago.
        holder.info.setText(context.getString(R.string.admin_screen_message_info, message.getRoom(),
                message.getDetectedLanguage(), message.getSecondsAgo()));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Keeps the two text views so that binding doesn't search the row each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView info;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_message);
            info = view.findViewById(R.id.tv_message_info);
        }
    }
}
