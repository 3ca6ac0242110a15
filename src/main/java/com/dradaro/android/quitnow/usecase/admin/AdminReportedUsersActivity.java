/*
 * Shows an admin list of reported users that can be switched between users who are not banned and
 * users who are banned. onCreate sets up the view and the two buttons, onResume registers with
 * EventBus for the sticky UserReportsEvent, and onEventMainThread splits the received reports into
 * two filtered copies and binds the original list to a RecyclerView adapter. The two show methods
 * then refill that same list in place from one of the copies and notify the adapter, so the copies
 * must outlive every clear.
 */
package com.dradaro.android.quitnow.usecase.admin;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.util.LoadingIndicator;
import com.dradaro.android.quitnow.base.customview.CustomFontTextView;
import com.dradaro.android.quitnow.base.customview.HighlightDrawable;
import com.dradaro.android.quitnow.base.util.ActivityThemer;
import com.dradaro.android.quitnow.usecase.admin.bean.UserReportsAndReporters;
import com.dradaro.android.quitnow.usecase.admin.bean.UserReportsAndReportersList;
import com.dradaro.android.quitnow.usecase.admin.event.UserReportsEvent;
import com.dradaro.android.quitnow.usecase.admin.helper.AdminHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AdminReportedUsersActivity extends BaseActivity {

    /**
     * Backs the adapter: it is the event's own list, cleared and refilled by the show methods, so
     * after the first switch it no longer holds every report.
     */
    private List<UserReportsAndReporters> allUsers;
    /**
     * Filtered copies built once per event; they are separate lists, so clearing allUsers leaves
     * them intact.
     */
    private List<UserReportsAndReporters> nonBannedUsers;
    private List<UserReportsAndReporters> bannedUsers;
    /**
     * View.setForeground is only available from API 23, so the tab highlight is applied only when
     * this is true.
     */
    private boolean foregroundSupported;
    /**
     * Raw map from boxed view id to the found View, created lazily by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getTitleResource() {
        return R.string.admin_screen_reported_users_title;
    }

    @Override
    protected int getTitleDarkColorRes() {
        return R.color.title_admin_dark;
    }

    @Override
    protected int getTitleColorRes() {
        return R.color.title_admin;
    }

    /**
     * Static entry points that the click listeners use to reach the private show methods.
     */
    public static final void onShowBannedClick(AdminReportedUsersActivity activity) {
        activity.showBannedUsers();
    }

    public static final void onShowOnlineClick(AdminReportedUsersActivity activity) {
        activity.showOnlineUsers();
    }

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_admin_reported_users);
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean supported = false;
        if (sdkVersion >= 23) {
            supported = true;
        }

        this.foregroundSupported = supported;
        ActivityThemer.apply(this);
        LoadingIndicator.show(this, (ProgressBar) this.findCachedView(ViewIds.loading));
        // Drops any UserReportsEvent still sticky from an earlier visit, so registerSticky in
        // onResume does not hand back a stale result.
        EventBus.getDefault().removeStickyEvent(UserReportsEvent.class);
        AdminHelper.init();
        ((CustomFontTextView) this.findCachedView(ViewIds.bt_show_banned)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AdminReportedUsersActivity.onShowBannedClick(AdminReportedUsersActivity.this);
            }
        });
        ((CustomFontTextView) this.findCachedView(ViewIds.bt_show_online)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AdminReportedUsersActivity.onShowOnlineClick(AdminReportedUsersActivity.this);
            }
        });
        // The online tab starts highlighted, matching the showOnlineUsers call made once reports
        // arrive.
        if (this.foregroundSupported) {
            CustomFontTextView onlineButton = (CustomFontTextView) this.findCachedView(ViewIds.bt_show_online);
            onlineButton.setForeground(new HighlightDrawable(this));
        }

    }

    /**
     * Replaces the shown rows with the banned users. Nothing changes before reports have arrived:
     * with allUsers null both list steps are skipped, and a missing adapter is not notified.
     */
    @TargetApi(23)
    private final void showBannedUsers() {
        if (this.allUsers != null) {
            this.allUsers.clear();
        }

        // bannedUsers is a separate list, so it is still full after allUsers was cleared above.
        if (this.bannedUsers != null) {
            List<UserReportsAndReporters> shownUsers = this.allUsers;
            if (shownUsers != null) {
                shownUsers.addAll(this.bannedUsers);
            }
        }

        RecyclerView usersView = (RecyclerView) this.findCachedView(ViewIds.rv_users);
        RecyclerView.Adapter adapter = usersView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Moves the highlight from the online tab to the banned tab.
        if (this.foregroundSupported) {
            CustomFontTextView button = (CustomFontTextView) this.findCachedView(ViewIds.bt_show_online);
            button.setForeground(null);
            button = (CustomFontTextView) this.findCachedView(ViewIds.bt_show_banned);
            button.setForeground(new HighlightDrawable(this));
        }

    }

    /**
     * Mirror of showBannedUsers for users who are not banned; it is also called after each reports
     * event as the default view.
     */
    @TargetApi(23)
    private final void showOnlineUsers() {
        if (this.allUsers != null) {
            this.allUsers.clear();
        }

        if (this.nonBannedUsers != null) {
            List<UserReportsAndReporters> shownUsers = this.allUsers;
            if (shownUsers != null) {
                shownUsers.addAll(this.nonBannedUsers);
            }
        }

        RecyclerView usersView = (RecyclerView) this.findCachedView(ViewIds.rv_users);
        RecyclerView.Adapter adapter = usersView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (this.foregroundSupported) {
            CustomFontTextView button = (CustomFontTextView) this.findCachedView(ViewIds.bt_show_online);
            button.setForeground(new HighlightDrawable(this));
            button = (CustomFontTextView) this.findCachedView(ViewIds.bt_show_banned);
            button.setForeground(null);
        }

    }

    /**
     * Handles the reports result on the main thread. For reports [A banned, B, C] it builds
     * nonBannedUsers [B, C] and bannedUsers [A], hands the original list to a new adapter, and
     * showOnlineUsers then leaves that list as [B, C], so two rows show.
     */
    public final void onEventMainThread(UserReportsEvent event) {
        // Removing the sticky event stops it from being delivered again on the next resume.
        EventBus.getDefault().removeStickyEvent(event);
        // A null list is taken as failure: the toast shows, both filtered lists become null, and
        // the show methods then change nothing.
        if (event.reports == null) {
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_LONG).show();
        }
        this.allUsers = event.reports;
        List<UserReportsAndReporters> filtered;
        if (this.allUsers != null) {
            List<UserReportsAndReporters> notBanned = new ArrayList<>();
            Iterator<UserReportsAndReporters> iterator = this.allUsers.iterator();

            while (iterator.hasNext()) {
                UserReportsAndReporters element = iterator.next();
                if (!element.getBanned()) {
                    notBanned.add(element);
                }
            }

            filtered = notBanned;
        } else {
            filtered = null;
        }

        this.nonBannedUsers = filtered;
        if (this.allUsers != null) {
            List<UserReportsAndReporters> banned = new ArrayList<>();
            Iterator<UserReportsAndReporters> iterator = this.allUsers.iterator();

            while (iterator.hasNext()) {
                UserReportsAndReporters element = iterator.next();
                if (element.getBanned()) {
                    banned.add(element);
                }
            }

            filtered = banned;
        } else {
            filtered = null;
        }

        this.bannedUsers = filtered;
        RecyclerView usersView = (RecyclerView) this.findCachedView(ViewIds.rv_users);
        // The cast requires the event's list to be a UserReportsAndReportersList; a null list
        // passes the cast unchanged.
        usersView.setAdapter(new ReportedUsersAdapter(this, (UserReportsAndReportersList) this.allUsers));
        usersView = (RecyclerView) this.findCachedView(ViewIds.rv_users);
        usersView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        usersView = (RecyclerView) this.findCachedView(ViewIds.rv_users);
        usersView.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) this.findCachedView(ViewIds.rv_users)).setHasFixedSize(true);
        this.showOnlineUsers();
        LoadingIndicator.hide((ProgressBar) this.findCachedView(ViewIds.loading));
    }

    @Override
    protected void onPause() {
        // The activity receives events only while resumed. The reports event is sticky, so one
        // posted while paused is delivered on resume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this);
    }

    // Looks a view up by id once and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A lookup that found nothing is stored as null and so is searched again on the next call;
        // only found views are served from the cache.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);

        }
        return view;

    }

}
