/*
 * Binds each entry of the admin's reported-users list to a row showing the nick, a formatted
 * report count, the reporters' nicks joined by commas, and an avatar loaded through
 * PicassoFactory. The tap listener passes the row's nick as an extra to AdminMessagesActivity.
 */
package com.dradaro.android.quitnow.usecase.admin;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.util.PicassoFactory;
import com.dradaro.android.quitnow.usecase.admin.bean.Reporter;
import com.dradaro.android.quitnow.usecase.admin.bean.UserReportsAndReporters;
import com.dradaro.android.quitnow.usecase.admin.bean.UserReportsAndReportersList;

/**
 * One row per reported user: avatar, nick, number of reports and the reporters' nicks. The list is
 * the activity's own, refilled in place when it switches tabs; a null list shows nothing. A tap
 * opens the user's last messages, where the admin can ban them.
 */
public class ReportedUsersAdapter extends RecyclerView.Adapter<ReportedUsersAdapter.Holder> {

    private final AdminReportedUsersActivity activity;
    /**
     * Holds the activity's object itself, not a copy, so refilling it in place and telling the
     * adapter of the change shows the new rows.
     */
    private final UserReportsAndReportersList users;

    public ReportedUsersAdapter(AdminReportedUsersActivity activity, UserReportsAndReportersList users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.single_reported_user, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // getItemCount returns 0 for a null list, so RecyclerView never binds a row when there is
        // no list.
        final UserReportsAndReporters user = users.get(position);
        holder.nick.setText(user.getNick());
        holder.count.setText(activity.getString(R.string.admin_screen_reports_count, user.getCount()));
        // Reporters A, B and C become "A, B, C"; with no reporters the text is empty.
        StringBuilder reporters = new StringBuilder();
        for (Reporter reporter : user.getReporters()) {
            if (reporters.length() > 0) {
                reporters.append(", ");
            }
            reporters.append(reporter.getNick());
        }
        holder.reporters.setText(reporters);
        PicassoFactory.loadAvatar(activity, user.getAvatar(), holder.avatar);
        // Set on every bind, so a recycled row opens the user it now shows, not the one it showed
        // before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AdminMessagesActivity.class);
            intent.putExtra("intent_extra_nick", user.getNick());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Looks its four views up once per inflated row, so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView count;
        final TextView reporters;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            nick = view.findViewById(R.id.tv_nick);
            count = view.findViewById(R.id.tv_count);
            reporters = view.findViewById(R.id.tv_reporters);
        }
    }
}
