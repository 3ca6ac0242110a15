/*
 * Fills a filterable list of known nicks, one row per entry showing the nick and an avatar loaded
 * from the absolute URL User builds from the stored path. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.dradaro.android.quitnow.usecase.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.dradaro.android.quitnow.usecase.community.knownnicks.FilterableKnownNick;

import java.util.List;

public class KnownNickAdapter extends ArrayAdapter<FilterableKnownNick> implements Filterable {

    private List<FilterableKnownNick> knownNicks;
    private LayoutInflater inflater;

    public KnownNickAdapter(Context c, List<FilterableKnownNick> knownNicks) {
        // The layout id given to super is only used by ArrayAdapter's own view creation; getView
        // below inflates a different layout.
        super(c, R.layout.single_message_admin, knownNicks);
        this.knownNicks = knownNicks;
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder pattern
        ViewHolder holder;
        // A convertView without a tag was not built here, so a new row is inflated instead of
        // casting its tag.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent drops the layout params from the row root's XML.
            convertView = this.inflater.inflate(R.layout.single_known_nick, null);
            holder = new ViewHolder();
            holder.nickTV = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.avatarIV = (ImageView) convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data
        FilterableKnownNick knownNick = getItem(position);
        holder.nickTV.setText(knownNick.getNick());
        String absoluteUrl = User.getAbsoluteAvatarUrl(knownNick.getUrl());
        // The avatar is requested on every bind; unlike BaseRecyclerAdapter, nothing here checks
        // the last URL.
        PicassoFactory.loadAvatar(getContext(), absoluteUrl, holder.avatarIV);

        return convertView;
    }

    static class ViewHolder {
        TextView nickTV;
        ImageView avatarIV;
    }
}
