/*
 * Shows each MessageV4 of a list as one row of the single_message_admin layout, filling the row's
 * only text view with the message's getT() value, and reuses rows through a ViewHolder kept in the
 * view's tag.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.MessageV4;

import java.util.List;

public class AdminMessageAdapter extends ArrayAdapter<MessageV4> {

    private LayoutInflater mInflater;
    /**
     * The same list is handed to the ArrayAdapter superclass, so getView reads the items the
     * adapter itself counts.
     */
    private List<MessageV4> messages;
    static class ViewHolder {
        TextView tvMessage;
    }

    public AdminMessageAdapter(Context context, List<MessageV4> messages) {
        super(context, R.layout.single_message_admin, messages);
        this.messages = messages;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A reused row without a tag has no holder to cast back to, so it is inflated again just
        // like a missing one.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.single_message_admin, null);

            // well set up the ViewHolder
            holder = new ViewHolder();
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tvSinglemessageText);

            // store the holder with the view.
            convertView.setTag(holder);
        } else {

            // we've just avoided calling findViewById() on resource every time;
            // just use the viewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        MessageV4 m = messages.get(position);
        holder.tvMessage.setText(m.getT());

        return convertView;

    }

}
