/*
 * Re-exports view ids from R as int fields of the same names, so code can refer to them through
 * ViewIds. Each field holds the same int as its R.id counterpart, and a name missing from R.id
 * stops the build.
 */
package com.QuaraRio.dejaloYa;

/**
 * View ids under the names the code uses, taken from R.
 */
public final class ViewIds {
    /**
     * The fields are in alphabetical order and each name matches its R.id name exactly, prefix
     * included, so a new id goes in at its place with the same name on both sides.
     */
    public static final int achievementDescription = R.id.achievementDescription;
    public static final int achievementTitle = R.id.achievementTitle;
    public static final int banner = R.id.banner;
    public static final int bt_admin_launch_all_notifications = R.id.bt_admin_launch_all_notifications;
    public static final int bt_admin_start_being_pro = R.id.bt_admin_start_being_pro;
    public static final int bt_admin_stop_being_pro = R.id.bt_admin_stop_being_pro;
    public static final int bt_check_ads_integrations = R.id.bt_check_ads_integrations;
    public static final int bt_close = R.id.bt_close;
    public static final int bt_consume_debug_inapp_purchase = R.id.bt_consume_debug_inapp_purchase;
    public static final int bt_give_permission = R.id.bt_give_permission;
    public static final int bt_rate = R.id.bt_rate;
    public static final int bt_show_banned = R.id.bt_show_banned;
    public static final int bt_show_online = R.id.bt_show_online;
    public static final int bt_stichtingstopbewust = R.id.bt_stichtingstopbewust;
    /**
     * Both but_ and bt_ appear as prefixes, each kept as R spells it; renaming a field here
     * without renaming the layout id breaks the build.
     */
    public static final int but_delete_account = R.id.but_delete_account;
    public static final int but_give_feedback = R.id.but_give_feedback;
    public static final int but_share_default = R.id.but_share_default;
    public static final int container = R.id.container;
    /**
     * days, hours and minutes each have a separate Label id, so a number and its label are two
     * views found apart, while seconds has no Label counterpart.
     */
    public static final int days = R.id.days;
    public static final int daysLabel = R.id.daysLabel;
    public static final int et_password = R.id.et_password;
    public static final int hours = R.id.hours;
    public static final int hoursLabel = R.id.hoursLabel;
    public static final int icon = R.id.icon;
    public static final int iv_picture = R.id.iv_picture;
    public static final int iv_stars_rating = R.id.iv_stars_rating;
    public static final int llCountdown = R.id.llCountdown;
    public static final int llShare = R.id.llShare;
    public static final int loading = R.id.loading;
    public static final int minutes = R.id.minutes;
    public static final int minutesLabel = R.id.minutesLabel;
    public static final int recyclerView = R.id.recyclerView;
    public static final int root = R.id.root;
    public static final int rv_users = R.id.rv_users;
    public static final int seconds = R.id.seconds;
    public static final int shareAtToolbarButton = R.id.shareAtToolbarButton;
    public static final int tv_achievements_count = R.id.tv_achievements_count;
    public static final int tv_rate_the_app = R.id.tv_rate_the_app;
    public static final int tv_total_achievements = R.id.tv_total_achievements;
    public static final int tv_type_password = R.id.tv_type_password;
    /**
     * This is the last entry; keeping new ones sorted puts any duplicate next to its twin.
     */
    public static final int viewKonfetti = R.id.viewKonfetti;
}
