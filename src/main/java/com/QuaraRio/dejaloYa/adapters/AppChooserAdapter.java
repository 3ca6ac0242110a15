/*
 * A list adapter over a List of App beans that the caller owns. The count and the items read that
 * list directly, and row positions serve as ids. Each row view is inflated once and then reused
 * for later rows.
 */
package com.QuaraRio.dejaloYa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.App;

import java.util.List;

/**
 * One row per app that can receive the shared content: its icon and name. Items are the App
 * beans themselves.
 */
public class AppChooserAdapter extends BaseAdapter {

    private final Context context;
    private final List<App> apps;

    public AppChooserAdapter(Context context, List<App> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public App getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id; nothing from the App itself is used for it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one. Otherwise it inflates a new row without
        // attaching it, since the list view adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.single_app_chooser, parent, false);
        App app = getItem(position);
        ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageDrawable(app.icon);
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(app.name);
        return view;
    }
}
