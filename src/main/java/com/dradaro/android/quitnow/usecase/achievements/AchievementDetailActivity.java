/*
 * Shows the detail screen of one achievement, chosen by the id extra, and keeps exactly one of
 * three panels visible: the share panel when it is unlocked, a live countdown when it is locked
 * and pro is unlocked, or a pro banner otherwise. onCreate builds the presenter, the share image
 * name and the static texts, icon and theme colors, and wires the share buttons. onResume picks
 * the panel through updateLayout and, for locked achievements, starts a background timer that
 * posts a layout refresh to the UI thread every 100 ms; onPause stops that timer. Every view
 * lookup goes through findCachedView, which remembers findViewById results by id.
 */
package com.dradaro.android.quitnow.usecase.achievements;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.bean.TimeAgoData;
import com.QuaraRio.dejaloYa.dialog.ShareDialogFragment;
import com.dradaro.android.quitnow.base.customview.CustomFontTextView;
import com.dradaro.android.quitnow.base.customview.IconView;
import com.dradaro.android.quitnow.base.customview.MainThreadRunner;
import com.dradaro.android.quitnow.base.util.AppSettings;
import com.dradaro.android.quitnow.base.share.FastShare;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.events.AchievementShareEvent;
import com.dradaro.android.quitnow.usecase.achievements.presenter.AchievementDetailPresenter;
import com.dradaro.android.quitnow.usecase.achievements.task.AchievementShareImageTask;

import de.greenrobot.event.EventBus;
import shared.common.android.base.helpers.view.ViewVisibility;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AchievementDetailActivity extends BaseActivity {

    /**
     * Intent extra holding the achievement id; without it onCreate finishes at once.
     */
    public static final String KEY_ID = "id";

    public AchievementDetailPresenter presenter;
    /**
     * Built in onCreate as the prefix plus the achievement id, e.g. id "42" gives
     * "achievement_42"; passed to the share event, FastShare and the share dialog arguments.
     */
    public String imageName;

    private final String imageNamePrefix = "achievement_";

    /**
     * Only set in onResume while the achievement is locked; onPause cancels it.
     */
    private ScheduledFuture<?> refreshTask;
    /**
     * Created fresh on each locked resume and shut down and nulled in onPause, so at most one
     * refresh timer runs.
     */
    private ScheduledExecutorService refreshExecutor;
    /**
     * Maps Integer view ids to views, created lazily on first lookup.
     */
    private HashMap viewCache;
    /**
     * Resolved once in onCreate; setCountdownColor uses it for non-zero units.
     */
    private int whiteColor;

    public static final EventTracker getTracker(AchievementDetailActivity achievementDetailActivity) {
        return achievementDetailActivity.tracker;
    }

    public static final void showShareChooser(AchievementDetailActivity achievementDetailActivity) {
        achievementDetailActivity.showShareDialog();
    }

    public static final void refreshVisibility(AchievementDetailActivity achievementDetailActivity) {
        achievementDetailActivity.updateLayout();
    }

    /**
     * Each call returns a new listener; a click hands a ShowShareDialogRunnable for this activity
     * to MainThreadRunner.
     */
    private final View.OnClickListener createShareClickListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainThreadRunner.run(new ShowShareDialogRunnable(AchievementDetailActivity.this));
            }
        };
    }

    /**
     * Unlocked state: share panel shown, countdown and pro banner hidden.
     */
    private final void showUnlockedLayout() {
        LinearLayout shareLayout = (LinearLayout) findCachedView(ViewIds.llShare);
        ViewVisibility.show(shareLayout);
        LinearLayout countdownLayout = (LinearLayout) findCachedView(ViewIds.llCountdown);
        ViewVisibility.hide(countdownLayout);
        FrameLayout banner = (FrameLayout) findCachedView(ViewIds.banner);
        ViewVisibility.hide(banner);
    }

    /**
     * Locked-with-pro state: hides the share panel and fills the four countdown fields from the
     * presenter's remaining time. Only days go through the locale's integer NumberFormat, so 1234
     * days shows as "1,234" in an English locale, while hours, minutes and seconds are plain
     * String.valueOf.
     */
    private final void updateCountdown() {
        LinearLayout shareLayout = (LinearLayout) findCachedView(ViewIds.llShare);
        ViewVisibility.hide(shareLayout);
        TimeAgoData timeAgoData = presenter.getRemainingTime();
        int days = timeAgoData.getDays();
        int hours = timeAgoData.getHours();
        int minutes = timeAgoData.getMinutes();
        int seconds = timeAgoData.getSeconds();
        TextView daysText = (CustomFontTextView) findCachedView(ViewIds.days);
        daysText.setText(NumberFormat.getIntegerInstance().format(days));
        TextView hoursText = (CustomFontTextView) findCachedView(ViewIds.hours);
        hoursText.setText(String.valueOf(hours));
        TextView minutesText = (CustomFontTextView) findCachedView(ViewIds.minutes);
        minutesText.setText(String.valueOf(minutes));
        TextView secondsText = (CustomFontTextView) findCachedView(ViewIds.seconds);
        secondsText.setText(String.valueOf(seconds));
        // Recolors only the leading zero units: with days 0 and hours 3 only the days pair is
        // recolored; minutes are checked only when days and hours are both 0, and seconds are
        // never recolored.
        if (days == 0) {
            CustomFontTextView daysView = (CustomFontTextView) findCachedView(ViewIds.days);
            CustomFontTextView daysLabel = (CustomFontTextView) findCachedView(ViewIds.daysLabel);
            setCountdownColor(days, daysView, daysLabel);
            if (hours == 0) {
                CustomFontTextView hoursView = (CustomFontTextView) findCachedView(ViewIds.hours);
                CustomFontTextView hoursLabel = (CustomFontTextView) findCachedView(ViewIds.hoursLabel);
                setCountdownColor(hours, hoursView, hoursLabel);
                if (minutes == 0) {
                    CustomFontTextView minutesView = (CustomFontTextView) findCachedView(ViewIds.minutes);
                    CustomFontTextView minutesLabel = (CustomFontTextView) findCachedView(ViewIds.minutesLabel);
                    setCountdownColor(minutes, minutesView, minutesLabel);
                }
            }
        }
    }

    /**
     * Posts an AchievementShareEvent on the default EventBus carrying title, description, icon,
     * imageName and background color, so imageName must already be assigned when this runs.
     */
    private final void shareAchievement() {
        //Prepare share
        int icon = presenter.getIcon();
        String title = presenter.getTitle();
        String desc = presenter.getDescription();
        String str = this.imageName;
        EventBus.getDefault().post(new AchievementShareEvent(title, desc, icon, str, presenter.getBackgroundColor()));
    }

    /**
     * Locked-without-pro state: shows the banner, hides the other two panels, and sets the
     * banner's click listener, replacing any earlier one each time it is called.
     */
    private final void showProBanner() {
        FrameLayout banner = (FrameLayout) findCachedView(ViewIds.banner);
        ViewVisibility.show(banner);
        LinearLayout shareLayout = (LinearLayout) findCachedView(ViewIds.llShare);
        ViewVisibility.hide(shareLayout);
        LinearLayout countdownLayout = (LinearLayout) findCachedView(ViewIds.llCountdown);
        ViewVisibility.hide(countdownLayout);
        ((FrameLayout) findCachedView(ViewIds.banner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Records the banner click with the "Achievement detail" label before opening the
                // purchase screen.
                AchievementDetailActivity.getTracker(AchievementDetailActivity.this).trackProBannerClick("Achievement detail");
                showPurchaseScreen();
            }
        });
    }

    /**
     * Only reached for locked achievements; pro users get the countdown, everyone else the banner.
     */
    private final void refreshBannerState() {
        if (ProUtil.isProUnlocked()) {
            showCountdownLayout();
            updateCountdown();
        } else {
            showProBanner();
        }
    }

    private final void showCountdownLayout() {
        FrameLayout banner = (FrameLayout) findCachedView(ViewIds.banner);
        ViewVisibility.hide(banner);
        LinearLayout countdownLayout = (LinearLayout) findCachedView(ViewIds.llCountdown);
        ViewVisibility.show(countdownLayout);
        LinearLayout shareLayout = (LinearLayout) findCachedView(ViewIds.llShare);
        ViewVisibility.hide(shareLayout);
    }

    /**
     * Opens a ShareDialogFragment tagged "ACHIEVEMENT_CHOOSER_DIALOG_FRAGMENT" whose arguments
     * mark the content as an achievement share and carry imageName; the listener receives the
     * presenter's current achievement.
     */
    private final void showShareDialog() {
        ShareDialogFragment dialog = new ShareDialogFragment();
        final Achievement achievement = presenter.getAchievement();
        dialog.setShareListener(new AchievementShareListener(this, achievement));
        Bundle bundle = new Bundle();
        bundle.putString("dialogfragment_type_of_content", "dialogfragment_share_achievement");
        bundle.putString("dialogfragment_image_name", this.imageName);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "ACHIEVEMENT_CHOOSER_DIALOG_FRAGMENT");
    }

    /**
     * Acts on the "extraFrom" extra once per value: each match removes the extra from the
     * activity's intent, so later resumes do not repeat it.
     */
    private final void handleIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if ("fromShareAchievement".equals(extras != null ? extras.getString("extraFrom") : null)) {
            showShareDialog();
            getIntent().removeExtra("extraFrom");
        }
        // Extras are read again after the possible removal above, so when the share branch ran,
        // this branch no longer sees the key.
        Bundle extras2 = intent.getExtras();
        if ("fromUnlockedAchievementNotification".equals(extras2 != null ? extras2.getString("extraFrom") : null)) {
            tracker.trackNotificationAchievementsTapped();
            getIntent().removeExtra("extraFrom");
        }
    }

    /**
     * Picks the panel from the unlock state; any exception thrown while doing so is caught and
     * ignored, leaving the views as they were.
     */
    private final void updateLayout() {
        try {
            if (presenter.isUnlocked()) {
                showUnlockedLayout();
            } else {
                refreshBannerState();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Dark mode takes priority over the value: its color is used whatever the number is. Otherwise
     * a non-zero value gets white and zero gets the presenter's dark color; the number and its
     * label always receive the same color.
     */
    private final void setCountdownColor(int value, TextView valueView, TextView labelView) {
        int color;
        if (new AppSettings().isDarkModeEnabled()) {
            color = ContextCompat.getColor(this, R.color.dark_mode_level_three);
        } else if (value != 0) {
            color = this.whiteColor;
        } else {
            color = ContextCompat.getColor(this, presenter.getDarkColor());
        }
        valueView.setTextColor(color);
        labelView.setTextColor(color);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById, storing the result. A
     * null result is stored too, but since get returns null the next call searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.act_achievement_detail);
        super.onCreate(bundle);
        this.whiteColor = ContextCompat.getColor(this, android.R.color.white);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String id = extras != null ? extras.getString(KEY_ID) : null;
        // Calling finish inside onCreate makes Android skip onStart, onResume and onPause, so the
        // null presenter is never used by those callbacks.
        if (id == null) {
            finish();
            return;
        }
        this.presenter = new AchievementDetailPresenter(this, id);
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("Opening detail of the achievement ");
        logMessage.append(presenter.getAchievement().getTitle(this));
        Log.i("ACHIEVEMENT", logMessage.toString());
        // Image name is assembled before registering the share image task and posting the share
        // event, both of which depend on it.
        StringBuilder imageNameBuilder = new StringBuilder();
        imageNameBuilder.append(this.imageNamePrefix);
        imageNameBuilder.append(presenter.getAchievement().getId());
        this.imageName = imageNameBuilder.toString();
        AchievementShareImageTask.register(this);
        shareAchievement();
        // Records a separate screen view for completed and pending achievements.
        if (presenter.isUnlocked()) {
            tracker.trackScreenAchievementDetailCompleted();
        } else {
            tracker.trackScreenAchievementDetailPending();
        }
        // FastShare gets the same image name and a listener for the same achievement as the share
        // dialog.
        new FastShare().init(this, this.imageName, new AchievementShareListener(this, presenter.getAchievement()), 0);
        ((IconView) findCachedView(ViewIds.shareAtToolbarButton)).setOnClickListener(createShareClickListener());
        ((AppCompatImageView) findCachedView(ViewIds.but_share_default)).setOnClickListener(createShareClickListener());
        TextView titleView = (CustomFontTextView) findCachedView(ViewIds.achievementTitle);
        titleView.setText(presenter.getTitle());
        TextView descriptionView = (CustomFontTextView) findCachedView(ViewIds.achievementDescription);
        descriptionView.setText(presenter.getDescription());
        AppCompatImageView iconView = (AppCompatImageView) findCachedView(ViewIds.icon);
        AppCompatDrawableManager drawableManager = AppCompatDrawableManager.get();
        iconView.setImageDrawable(drawableManager.getDrawable(this, presenter.getIcon()));
        int navigationBarColor;
        // Dark mode uses fixed dark-theme colors for the container, status bar and navigation bar;
        // otherwise all three take the achievement's own background and dark colors.
        if (new AppSettings().isDarkModeEnabled()) {
            RelativeLayout container = (RelativeLayout) findCachedView(ViewIds.container);
            container.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_mode_level_two));
            setStatusBarColorRes(R.color.dark_mode_statusbar);
            navigationBarColor = R.color.dark_mode_navbar;
        } else {
            RelativeLayout container = (RelativeLayout) findCachedView(ViewIds.container);
            container.setBackgroundColor(ContextCompat.getColor(this, presenter.getBackgroundColor()));
            setStatusBarColorRes(presenter.getDarkColor());
            navigationBarColor = presenter.getDarkColor();
        }
        setNavigationBarColorRes(navigationBarColor);
        StringBuilder shareText = new StringBuilder();
        shareText.append(getString(R.string.achievement_unlocked));
        shareText.append(" ");
        shareText.append(presenter.getTitle());
        shareText.append(" - ");
        shareText.append(presenter.getDescription());
        shareText.toString();
    }

    @Override
    protected void onPause() {
        // cancel(true) may interrupt a tick in progress; refresh runnables already posted to the
        // UI thread can still run once after this.
        ScheduledFuture<?> scheduledFuture = this.refreshTask;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        if (this.refreshExecutor != null) {
            // The executor is discarded rather than reused, since onResume always creates a new
            // one.
            this.refreshExecutor.shutdownNow();
            this.refreshExecutor = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Panel is chosen immediately, even for unlocked achievements, which get no timer.
        updateLayout();
        if (!presenter.isUnlocked()) {
            // Refresh the countdown on the UI thread every 100 ms
            this.refreshExecutor = Executors.newSingleThreadScheduledExecutor();
            // Initial delay 0 fires the first tick at once; each tick only posts a
            // RefreshLayoutRunnable to the UI thread, because the views may only be changed there.
            this.refreshTask = this.refreshExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public final void run() {
                    AchievementDetailActivity.this.runOnUiThread(new RefreshLayoutRunnable(AchievementDetailActivity.this));
                }
            }, 0, 100, TimeUnit.MILLISECONDS);
        }
        // Runs on every resume, after the layout is set; removing the handled extra keeps it from
        // firing again.
        handleIntentExtras();
    }
}
