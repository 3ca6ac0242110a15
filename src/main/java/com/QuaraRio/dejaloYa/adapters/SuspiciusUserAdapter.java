/*
 * Binds each User to a single_user_row showing nick, email, validation state and message count,
 * coloring the nick red for banned users and green otherwise. Tapping a row opens
 * AdminMessagesActivity with that user's nick as an extra. Rows are reused through a ViewHolder
 * stored in the view's tag, so every bind has to set all texts, colors and the click listener
 * again.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.usecase.admin.AdminMessagesActivity;
import com.QuaraRio.dejaloYa.bean.User;

import java.util.List;

public class SuspiciusUserAdapter extends ArrayAdapter<User> {
    private LayoutInflater mInflater;
    private List<User> userList;

    /**
     * The resource id only goes to the superclass; getView always inflates single_user_row on its
     * own.
     */
    public SuspiciusUserAdapter(Context context, int resource, List<User> userList) {
        super(context, resource, userList);
        this.userList = userList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A reused view lacking a tag is inflated afresh instead of being cast to a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.single_user_row, null);

            // well set up the ViewHolder
            holder = new ViewHolder();
            holder.nick = (TextView) convertView.findViewById(R.id.nick);
            holder.email = (TextView) convertView.findViewById(R.id.email);
            holder.validated = (TextView) convertView.findViewById(R.id.validated);
            holder.messagesCount = (TextView) convertView.findViewById(R.id.messagesCount);
            // store the holder with the view.
            convertView.setTag(holder);
        } else {

            // we've just avoided calling findViewById() on resource every time;
            // just use the viewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        final User user = userList.get(position);
        holder.nick.setText(user.getNick());
        holder.email.setText(user.getEmail());
        // The count is joined to a fixed English suffix, so a count of 3 shows as "3 messages".
        holder.messagesCount.setText(user.getMessagesCount() + " messages");
        if (user.isActivated()){
            holder.validated.setText("Validated user");
        } else {
            holder.validated.setText("NOT Validated user");
        }
        // Both branches set a color, since a reused row would otherwise keep the previous user's
        // red or green.
        if (user.isBanned()){
            holder.nick.setTextColor(Color.RED);
        } else {
            holder.nick.setTextColor(Color.GREEN);
        }

        // A new listener replaces the old one on every bind and captures this position's user, so
        // a reused row opens the nick it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AdminMessagesActivity.class);
                intent.putExtra("intent_extra_nick",user.getNick());
                getContext().startActivity(intent);
            }
        });

        return convertView;



    }


    static class ViewHolder {
        TextView nick;
        TextView email;
        TextView validated;
        TextView messagesCount;
    }

}
