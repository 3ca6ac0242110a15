/*
 * Drives the main screen. onCreate picks the tall or short layout, looks up views, wires click
 * listeners, shows the banner and fills the community row. Each onResume rebinds the avatar, quit
 * date, achievement and health rows and the stats, and starts a StatsTicker and a
 * ServerStatsPoller; onPause stops them. Updates arrive as EventBus events handled on the main
 * thread, registered in onCreate and unregistered in onDestroy. The activity also opens the share
 * dialog for a freshly named stats image and uploads a new avatar picked from the camera or
 * gallery.
 */
package com.dradaro.android.quitnow.usecase.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.activities.GenericPhotoActivity;
import com.QuaraRio.dejaloYa.activities.PreferencesActivityV2;
import com.QuaraRio.dejaloYa.analytics.Analytics;
import com.QuaraRio.dejaloYa.bean.MessageMainScreen;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.dialog.ShareDialogFragment;
import com.QuaraRio.dejaloYa.image.BitmapUtils;
import com.QuaraRio.dejaloYa.receivers.StartQuitNowServicesReceiver;
import com.dradaro.android.quitnow.base.ads.fragment.quitnow.BannerGetProFragment;
import com.dradaro.android.quitnow.base.customview.IconView;
import com.dradaro.android.quitnow.base.customview.MainThreadRunner;
import com.dradaro.android.quitnow.base.customview.ProgressWheel;
import com.dradaro.android.quitnow.base.util.AppSettings;
import com.dradaro.android.quitnow.base.util.AvatarCacheUtils;
import com.dradaro.android.quitnow.base.util.FileUtils;
import com.dradaro.android.quitnow.usecase.achievements.AchievementsActivity;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementUnlockTimeComparator;
import com.dradaro.android.quitnow.usecase.achievements.manager.AchievementManager;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.event.MainScreenMessageEvent;
import com.dradaro.android.quitnow.usecase.community.task.CommunityTasks;
import com.dradaro.android.quitnow.usecase.community.task.ServerStatsPoller;
import com.dradaro.android.quitnow.usecase.community.task.UploadAvatarIntentService;
import com.dradaro.android.quitnow.usecase.community.util.MessageFormatter;
import com.dradaro.android.quitnow.usecase.health.HealthActivity;
import com.dradaro.android.quitnow.usecase.health.bean.HealthImprovement;
import com.dradaro.android.quitnow.usecase.health.repository.HealthImprovementRepository;
import com.dradaro.android.quitnow.usecase.main.bean.ServerStats;
import com.dradaro.android.quitnow.usecase.main.bean.StatsViewModel;
import com.dradaro.android.quitnow.usecase.main.customview.QuitDateView;
import com.dradaro.android.quitnow.usecase.main.drawable.StatsRowBackground;
import com.dradaro.android.quitnow.usecase.main.event.GetServerStatsEvent;
import com.dradaro.android.quitnow.usecase.main.presenter.StatsPresenter;
import com.dradaro.android.quitnow.usecase.main.task.CreateShareImageTask;
import com.dradaro.android.quitnow.usecase.main.task.ServerStatsRequester;
import com.dradaro.android.quitnow.usecase.main.task.ShareStatsListener;
import com.dradaro.android.quitnow.usecase.main.task.StatsTicker;
import com.dradaro.android.quitnow.usecase.welcome.WelcomeActivity;
import com.dradaro.android.quitnow.usecase.widget.QuitNowWidgetUpdater;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import shared.base.core.android.common.ViewAnimations;
import com.dradaro.android.quitnow.base.billing.ProFeaturesPurchasedEvent;
import com.dradaro.android.quitnow.base.dialogfragment.OpenPictureMethodDialogListener;
import shared.base.core.android.common.listener.ShareListener;
import shared.base.core.android.common.listener.StatsRowClickListener;
import shared.base.core.android.common.task.TaskExecutor;

import de.hdodenhof.circleimageview.CircleImageView;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

public class MainActivityV2 extends BaseActivity implements ShareListener {

    /**
     * Chooses the layout in onCreate. It also decides whether server stats are requested and
     * whether they are shown.
     */
    private ScreenSizeHelper layoutHelper;
    private TextView daysWithoutSmokingView, notSmokedCigsView, savedMoneyView, savedTimeView, achievementsIndicator, healthIndicator, communityIndicator;
    private TextView communityNick1View, communityMessage1View, communityNick2View, communityMessage2View;
    private CircleImageView avatarView;
    private QuitDateView quitDateView;
    /**
     * Holds the framework's medium animation time. It is used for every expand and collapse on
     * this screen.
     */
    private int animationDuration;
    private View shareView, avatarLayout, communityRow2Layout;
    /**
     * Created and started in onResume, then stopped and set to null in onPause. onPause therefore
     * relies on onResume having run first.
     */
    private StatsTicker statsListener;
    private ServerStatsPoller serverStatsListener;
    private IconView titleIcon;
    private StatsPresenter statsPresenter;
    /**
     * Set by prepareShareImage just before onShareRequested passes it to the share dialog.
     */
    private String shareImageName;

    private void scheduleDelayedPrompt() {
        // A no-argument Handler posts to the current thread's looper, which is the main thread
        // when this is called from onCreate.
        Handler prompt = new Handler();
        prompt.postDelayed(() -> Analytics.trackMainScreen(MainActivityV2.this), 700);
    }

    private void loadOwnAvatar() {
        loadAvatar(OpenPictureMethodDialogListener.getAvatarUriForPicasso());
    }

    private void loadAvatar(String avatarUrl) {
        // Glide shows the emptyavatar drawable while loading and again if the load fails. The
        // image is center-cropped, shown without a fade and loaded at high priority. into() starts
        // the request after all the options are set.
        DrawableTypeRequest<String> url = Glide
                .with(this)
                .load(avatarUrl);

        url.placeholder(R.drawable.emptyavatar);
        url.error(R.drawable.emptyavatar);
        url.dontAnimate();
        url.centerCrop();
        url.priority(Priority.HIGH);
        url.into(avatarView);
    }

    /**
     * Alternates between the two community rows. When row 2 is hidden, the message is written into
     * row 2 and row 2 is shown; otherwise it is written into row 1 and row 2 is hidden. So
     * successive messages flip between the rows. A null message changes nothing.
     */
    private void showCommunityMessage(MessageMainScreen message, boolean animate) {
        if (null != message){
            if (communityRow2Layout.getVisibility() == View.GONE) {
                setCommunityNick(message, communityNick2View);
                MessageFormatter.setMessage(communityMessage2View, message.getText());
                if (animate)
                    ViewAnimations.expand(communityRow2Layout, animationDuration);
                else
                    communityRow2Layout.setVisibility(View.VISIBLE);
            } else {
                setCommunityNick(message, communityNick1View);
                MessageFormatter.setMessage(communityMessage1View, message.getText());
                if (animate)
                    ViewAnimations.collapse(communityRow2Layout, animationDuration);
                else
                    communityRow2Layout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A count of zero or below hides the badge and leaves its old text. A null badge is skipped,
     * but count must not be null because it is unboxed for the comparison.
     */
    private void setBadgeCount(TextView badge, Integer count){
        if (badge != null){
            int visibility = View.GONE;
            if (count > 0) {
                visibility = View.VISIBLE;
                badge.setText(count.toString());
            }
            badge.setVisibility(visibility);
        }
    }

    private void refreshBadges() {
        setBadgeCount(achievementsIndicator, AchievementManager.getNewCount());
        setBadgeCount(healthIndicator, HealthImprovementRepository.getNewCount(MainActivityV2.this));
        // The community badge is shown only for pro users who have a nick; otherwise zero hides
        // it.
        int communityBadgeCount = 0;
        if (BaseActivity.isPro && Preferences.getNick() != null) {
            communityBadgeCount = Preferences.getUnreadMessageCount();
        }
        setBadgeCount(communityIndicator, communityBadgeCount);
    }

    private void setCommunityNick(MessageMainScreen message, TextView nickTextView) {
        int nickVisibility = View.VISIBLE;
        // The nick must not be null, since equals is called on it. An empty nick hides the view
        // and leaves its previous text in place.
        if (message.getNick().equals("")) {
            nickVisibility = View.GONE;
        } else {
            nickTextView.setText(message.getNick());
        }
        nickTextView.setVisibility(nickVisibility);
    }

    private void updateTitleIcon() {
        if (BaseActivity.isPro)
            titleIcon.setIcon('!');
        else
            titleIcon.setIcon(' ');
    }

    private void startShakeAnimation() {
        // Shakes the share button 2 seconds after start whenever the open count is a multiple of
        // 10, such as 10 or 20.
        if (Preferences.getOpenCount() % 10 == 0) {
            Handler shake = new Handler();
            Runnable r = () -> {
                Animation myAnim = AnimationUtils.loadAnimation(MainActivityV2.this, R.anim.shake);
                shareView.startAnimation(myAnim);
            };
            shake.postDelayed(r, 2000);
        }
    }

    private void bindAchievementRow() {
        View achievementView = findViewById(R.id.rv_achievement);

        CircleImageView achievementImage = (CircleImageView) achievementView.findViewById(R.id.ic_achievement);
        TextView achievementTitle = (TextView) achievementView.findViewById(R.id.achievement_row_title);
        TextView achievementDescription = (TextView) achievementView.findViewById(R.id.achievement_row_description);
        // Stored in a field so refreshBadges can update this badge later.
        achievementsIndicator = (TextView) achievementView.findViewById(R.id.tv_achievements_indicator);

        Achievement shownAchievement = Quitter.getLastUnlockedAchievement();
        List<Achievement> allAchievements = AchievementManager.getAll();

        // When nothing has been unlocked yet, all achievements are sorted by
        // AchievementUnlockTimeComparator and the first is shown. This needs a non-empty list,
        // because get(0) throws on an empty one.
        if (shownAchievement == null) {
            Collections.sort(allAchievements, new AchievementUnlockTimeComparator());
            shownAchievement = allAchievements.get(0);
        }

        setAchievementIcon(achievementImage, shownAchievement);
        achievementTitle.setText(shownAchievement.getTitle(this));
        achievementDescription.setText(shownAchievement.getDetail(this));
        setBadgeCount(achievementsIndicator, AchievementManager.getNewCount());
        // The click listener is replaced on every resume, because this method runs from onResume.
        achievementView.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, AchievementsActivity.class)));
    }

    private void updateAvatar() {
        if (Preferences.isLoggedIn()) {
            String nick = Preferences.getNick();
            // Starts a download of this nick's avatar when none is cached for it. The image shown
            // below is still chosen independently of that download.
            if (AvatarCacheUtils.getAvatar(nick) == null) {
                CommunityTasks.downloadAvatar(nick);
            }

            String avatarS3 = Preferences.getAvatarUrl();
            // A stored remote avatar URL takes precedence over the local avatar file.
            if (avatarS3 != null) {
                loadAvatar(avatarS3);
            } else {
                loadOwnAvatar();
            }
        } else {
            loadOwnAvatar();
        }
    }

    private void bindCommunityRow() {
        View communityView = findViewById(R.id.rv_community);
        communityNick1View = (TextView) communityView.findViewById(R.id.community_row_nick_1);
        communityNick2View = (TextView) communityView.findViewById(R.id.community_row_nick_2);
        communityMessage1View = (TextView) communityView.findViewById(R.id.community_row_message_1);
        communityMessage2View = (TextView) communityView.findViewById(R.id.community_row_message_2);
        communityRow2Layout = communityView.findViewById(R.id.community_row_layout_2);
        communityIndicator = (TextView) communityView.findViewById(R.id.tv_community_indicator);

        MessageMainScreen shownMessage = Preferences.getLastMessage();
        View.OnClickListener openActivity = view -> startActivity(new Intent(MainActivityV2.this, CommunityActivityV2.class));

        //Shown message
        if (shownMessage == null) {
            shownMessage = new MessageMainScreen(0, "", getString(R.string.community_user_invitationtochat));
            showCommunityMessage(shownMessage, false);
        } else {
            showCommunityMessage(shownMessage, false);
        }

        //Indicator
        int communityBadgeCount = 0;
        // Unlike refreshBadges, this check asks ProUtil and does not require a nick.
        if (ProUtil.isProUnlocked()) {
            communityBadgeCount = Preferences.getUnreadMessageCount();
        }
        setBadgeCount(communityIndicator, communityBadgeCount);

        communityView.setOnClickListener(openActivity);
    }

    private void bindHealthRow() {
        View healthView = findViewById(R.id.rv_health);
        TextView healthDescription = (TextView) healthView.findViewById(R.id.health_row_description);
        ProgressWheel healthWheel = (ProgressWheel) healthView.findViewById(R.id.progressWheel);
        healthIndicator = (TextView)healthView.findViewById(R.id.tv_health_indicator);

        int backgroundColor;
        AppSettings prefs = new AppSettings();
        // The dark-mode setting only changes the color of the unfilled part of the wheel.
        if (prefs.isDarkMode())
            backgroundColor = R.color.dark_mode_level_three;
        else
            backgroundColor = R.color.progress_wheel_leftover;

        healthWheel.setBarBackgroundColor(androidx.core.content.ContextCompat.getColor(this, backgroundColor));

        final HealthImprovement currentHealthImprovement = HealthImprovementRepository.getCurrent();
        healthDescription.setText(currentHealthImprovement.getDescription());
        // Truncates the percentage to an int for the label, so 37.9 is shown as "37%".
        healthWheel.setText(String.valueOf((int) currentHealthImprovement.getCompletedPercentage(currentHealthImprovement.getSecondsToComplete(), Quitter.getSecondsSinceLastCig())).concat("%"));

        Handler animationHandler = new Handler();
        Runnable animationRunnable = new Runnable() {
            @Override
            public void run() {
                // The percentage is computed again when the runnable runs, 500 ms later. It is
                // scaled to a 0–1 fraction, so 50 becomes 0.5f.
                float progress = (float) currentHealthImprovement.getCompletedPercentage(currentHealthImprovement.getSecondsToComplete(), Quitter.getSecondsSinceLastCig()) / 100f;
                healthWheel.setProgress(progress);
            }
        };
        animationHandler.postDelayed(animationRunnable, 500);

        setBadgeCount(healthIndicator, HealthImprovementRepository.getNewCount(MainActivityV2.this));
        healthView.setOnClickListener(view -> startActivity(new Intent(MainActivityV2.this, HealthActivity.class)));
    }

    private void bindQuitDate() {
        // Copies the day, month and year straight into public fields of QuitDateView.
        StatsViewModel stats = statsPresenter.getStats();
        quitDateView.day = stats.getQuitDateDay();
        quitDateView.month = stats.getQuitDateMonth();
        quitDateView.year = stats.getQuitDateYear();
    }

    private void showServerStats(ServerStats stats) {
        // Short layouts never show server stats.
        if (!layoutHelper.isTallScreen()) {
            return;
        }

        //Show server stats AFTER 600 milliseconds
        Handler statsAppearance = new Handler();
        Runnable r = () -> {
            try {
                // Only the first run can inflate the stub, because inflating removes it from the
                // hierarchy. On later runs the lookup or cast fails, and the catch below drops
                // that run.
                ViewStub stub = (ViewStub) findViewById(R.id.stub_server_status);
                View inflated = stub.inflate();

                TextView numberOfOnlineUsers = (TextView) inflated.findViewById(R.id.tv_community_users);
                TextView numberOfOnlineUsersMessages = (TextView) inflated.findViewById(R.id.tv_online_users);
                TextView numberOfMessagesTextView = (TextView) inflated.findViewById(R.id.tv_messages);

                if (stats.getRegisteredUsers() != 0) {
                    // Formats with the default locale's grouping, so 12345 becomes "12,345" in an
                    // English locale. The formatted count fills the template's "count" key.
                    String registeredUsers = "" + NumberFormat.getInstance().format(stats.getRegisteredUsers());
                    com.squareup.phrase.Phrase template = com.squareup.phrase.Phrase.from(getString(R.string.server_stats_registered_users));
                    template.put("count", registeredUsers);
                    CharSequence sequence = template.format();
                    SpannableString str = new SpannableString(sequence);
                    // Bolds characters 0 through the count's length. The number is bold only when
                    // the template text begins with the count.
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, registeredUsers.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    numberOfOnlineUsers.setText(str);

                    numberOfOnlineUsers.setVisibility(View.VISIBLE);
                    ViewAnimations.expand(numberOfOnlineUsers, animationDuration);
                } else {
                    // A zero count hides this line instead of showing "0".
                    numberOfOnlineUsers.setVisibility(View.GONE);
                }

                if (stats.getOnlineUsers() != 0) {
                    String onlineUsers = "" + NumberFormat.getInstance().format(stats.getOnlineUsers());
                    com.squareup.phrase.Phrase template = com.squareup.phrase.Phrase.from(getString(R.string.server_stats_online_users));
                    template.put("count", onlineUsers);
                    CharSequence sequence = template.format();
                    SpannableString str = new SpannableString(sequence);
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, onlineUsers.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    numberOfOnlineUsersMessages.setText(str);

                    numberOfOnlineUsersMessages.setVisibility(View.VISIBLE);
                    ViewAnimations.expand(numberOfOnlineUsersMessages, animationDuration);
                } else {
                    numberOfOnlineUsersMessages.setVisibility(View.GONE);
                }

                if (stats.getMessageCountLastHours() != 0) {
                    String messageCount = "" + NumberFormat.getInstance().format(stats.getMessageCountLastHours());
                    com.squareup.phrase.Phrase template = com.squareup.phrase.Phrase.from(getString(R.string.server_stats_messages_lasthours));
                    template.put("count", messageCount);
                    CharSequence sequence = template.format();
                    SpannableString str = new SpannableString(sequence);
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, messageCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    numberOfMessagesTextView.setText(str);

                    numberOfMessagesTextView.setVisibility(View.VISIBLE);
                    ViewAnimations.expand(numberOfMessagesTextView, animationDuration);
                } else {
                    numberOfMessagesTextView.setVisibility(View.GONE);
                }

            } catch (Exception ignored) {}
        };
        statsAppearance.postDelayed(r, 600);
    }

    private void refreshStats() {
        // Repaints the four stat fields synchronously, using the same handler that receives
        // StatsViewModel events.
        onEventMainThread(statsPresenter.getStats());
    }

    private void bindViews() {
        // Must run after setContentView and before setupClickListeners and startShakeAnimation,
        // which use shareView and avatarLayout.
        titleIcon = (IconView) findViewById(R.id.titlebar_icon);
        avatarLayout = findViewById(R.id.fl_avatar);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        daysWithoutSmokingView = (TextView) findViewById(R.id.tv_days_without_smoking);
        notSmokedCigsView = (TextView) findViewById(R.id.tv_not_smoked_cigs);
        savedMoneyView = (TextView) findViewById(R.id.tv_saved_money);
        savedTimeView = (TextView) findViewById(R.id.tv_saved_time);
        quitDateView = (QuitDateView) findViewById(R.id.quitDateView);
        shareView = findViewById(R.id.tvShare);
    }

    private void setAchievementIcon(CircleImageView image, Achievement shownAchievement) {
        int dimension = getResources().getDimensionPixelSize(R.dimen.main_achievement_icon);
        // getBackgroundColor is used as a color resource id, because it is resolved through
        // ContextCompat.getColor. Dark mode replaces it with a fixed resource.
        int color = shownAchievement.getBackgroundColor();
        AppSettings prefs = new AppSettings();
        if (prefs.isDarkMode())
            color = R.color.dark_mode_level_two;
        // Renders the achievement's vector drawable into a square bitmap sized by
        // main_achievement_icon and tinted with the resolved color.
        image.setImageBitmap(BitmapUtils.fromVectorDrawable(this, shownAchievement.getVectorDrawableId(), androidx.core.content.ContextCompat.getColor(this, color), dimension));
    }

    @Override
    public void onShareRequested() {
        // Generates a new image name and submits the image task before the dialog receives that
        // name.
        prepareShareImage();
        try {
            Bundle args = new Bundle();
            args.putString("dialogfragment_image_name", shareImageName);
            args.putString("dialogfragment_type_of_content", "dialogfragment_share_stats");

            ShareDialogFragment dialog = new ShareDialogFragment();
            dialog.setArguments(args);
            dialog.setShareListener(new ShareStatsListener(this));
            dialog.show(getSupportFragmentManager(), "SHARE_CHOOSER_DIALOG_FRAGMENT");
        } catch (Exception ignored) {}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1: photo taken with the camera, 2: photo picked from the gallery
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            try {
                // A camera photo is uploaded from the stored avatar URI, which is presumably where
                // the camera wrote it.
                if (requestCode == 1) {
                    UploadAvatarIntentService.start(this, OpenPictureMethodDialogListener.getAvatarUri(this));
                } else {
                    // A gallery pick uploads the chosen URI and copies it into the avatar file, so
                    // loadOwnAvatar shows the new picture. A null data intent throws here and ends
                    // in the error dialog.
                    Uri photoPath = data.getData();
                    UploadAvatarIntentService.start(this, photoPath);
                    FileUtils.copy(this, photoPath, OpenPictureMethodDialogListener.getAvatarFile());
                }
                // Refreshes the widget before reloading the avatar on this screen.
                new QuitNowWidgetUpdater(this).update();
                loadOwnAvatar();
            } catch (Exception e) {
                // Any failure during upload, copy or widget update shows the same generic error
                // dialog.
                new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(R.string.error_unknown).setPositiveButton(android.R.string.ok, null).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for it to apply to this
        // activity.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        layoutHelper = new ScreenSizeHelper(this);
        setContentView(layoutHelper.isTallScreen() ?
                R.layout.act_main_tall :
                R.layout.act_main_short);

        statsPresenter = new StatsPresenter(this);
        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        if (Preferences.isFirstRun()) {
            // Opens the welcome screen on top, while this activity keeps initializing underneath
            // it.
            startActivity(new Intent(this, WelcomeActivity.class));
        }

        StartQuitNowServicesReceiver.startServices(this);
        // Registering here, paired with unregistering in onDestroy, keeps events arriving while
        // the activity is paused.
        EventBus.getDefault().register(this);

        bindViews();
        startShakeAnimation();
        setupClickListeners();
        checkStartupState();
        loadBannerAd();
        scheduleDelayedPrompt();
        // Sets the community view fields that onResume later uses. This is safe because onCreate
        // always runs before onResume.
        bindCommunityRow();
        updateTitleIcon();
    }

    private void prepareShareImage() {
        // The name is "status_" plus the current epoch milliseconds, so each share request gets a
        // new name.
        this.shareImageName = "status_" + System.currentTimeMillis();
        TaskExecutor.execute(new CreateShareImageTask(shareImageName));
    }

    private void setupClickListeners() {
        findViewById(R.id.tvSettings)
                .setOnClickListener(view -> MainThreadRunner.run(() ->
                        startActivity(new Intent(MainActivityV2.this, PreferencesActivityV2.class))));

        shareView.setOnClickListener(view -> onShareRequested());

        // The avatar URL is read once, when the listener is built. After a picture is chosen, the
        // dialog listener calls loadOwnAvatar.
        avatarLayout.setOnClickListener(new OpenPictureMethodDialogListener(this, Preferences.getAvatarUrl(), MainActivityV2.this::loadOwnAvatar));

        avatarLayout.setOnLongClickListener(view -> {
            // A long press opens the full photo screen for the avatar URL as stored at the time of
            // the press.
            GenericPhotoActivity.launcher.launch(MainActivityV2.this, Preferences.getAvatarUrl());
            return true;
        });

        View statsRow = findViewById(R.id.statsRow);
        statsRow.setOnClickListener(new StatsRowClickListener(MainActivityV2.this, MainActivityV2.this));
        // The stats row uses both a custom background drawable and a click listener that receives
        // this activity as its ShareListener.
        statsRow.setBackground(new StatsRowBackground(this));
    }

    private void loadBannerAd() {
        // Pro users never get the banner. A later purchase hides its container in the
        // ProFeaturesPurchasedEvent handler.
        if (!BaseActivity.isPro) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.banner_fragment, BannerGetProFragment.newInstance());
            transaction.commit();
        }
    }

    private void checkStartupState() {
        // Runs setup only while isSetupDone() reports false.
        if (!isSetupDone()) {
            runSetup();
        }
    }

    @Override
    protected int getTitleResource() { return R.string.app_name; }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // EVENTS
    public void onEventMainThread(MainScreenMessageEvent event) {
        // The event only acts as a trigger. The text shown comes from
        // Preferences.getLastMessage(), and the row switch is animated.
        boolean shouldShowCommunityInfo = event.message != null;
        if (shouldShowCommunityInfo) {
            showCommunityMessage(Preferences.getLastMessage(), true);
        }
    }

    public void onEventMainThread(CommunityUserEvent event) {
        if (event.isSuccessful()) {
            User user = event.user;
            // Reacts only to the signed-in user's own record, comparing nicks without regard to
            // case.
            if (user != null && user.getNick() != null && user.getNick().equalsIgnoreCase(Preferences.getNick())) {
                String avatar = user.getAvatarS3();
                if (avatar != null) {
                    loadAvatar(user.getAvatarS3());
                } else {
                    loadOwnAvatar();
                }
            }
        }
    }

    public void onEventMainThread(StatsViewModel stats) {
        // Also called directly by refreshStats. It sets the four values exactly as StatsViewModel
        // provides them.
        daysWithoutSmokingView.setText(stats.getDaysWithoutSmoking());
        notSmokedCigsView.setText(stats.getAvoidedCigs());
        savedMoneyView.setText(stats.getSavedMoney());
        savedTimeView.setText(stats.getTimeWon());
    }

    public void onEventMainThread(GetServerStatsEvent json) {
        ServerStats stats;
        // Falls back to the server stats cached in Preferences when the request failed or returned
        // no data.
        if (json.isOk() && json.serverStats != null) {
            stats = json.serverStats;
        } else {
            stats = Preferences.getServerStats();
        }
        showServerStats(stats);
    }

    @Override
    public void onEventMainThread(ProFeaturesPurchasedEvent event) {
        // Lets the base class handle the purchase first, then hides the banner container and
        // switches the title icon to the pro one.
        super.onEventMainThread(event);
        findViewById(R.id.banner_fragment).setVisibility(View.GONE);
        updateTitleIcon();
    }

    @Override
    protected void onPause() {
        // Both workers are dropped here, and new instances are created on the next onResume.
        statsListener.stop();
        statsListener = null;

        serverStatsListener.stop();
        serverStatsListener = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are rebound on every resume, so values changed in other screens appear when the
        // user returns.
        updateAvatar();
        bindQuitDate();
        bindAchievementRow();
        bindHealthRow();
        refreshStats();

        // A new ticker is built each time from the shared presenter.
        statsListener = new StatsTicker(statsPresenter);
        statsListener.start();

        serverStatsListener = new ServerStatsPoller();
        serverStatsListener.start();

        refreshBadges();
        // Shows the stored message once, in the first row, with the second row hidden.
        MessageMainScreen lastMessage = Preferences.getLastMessage();
        if (lastMessage != null) {
            setCommunityNick(lastMessage, communityNick1View);
            MessageFormatter.setMessage(communityMessage1View, lastMessage.getText());
            communityRow2Layout.setVisibility(View.GONE);
        }

        if (layoutHelper.shouldRequestServerStats()) {
            // The result comes back as a GetServerStatsEvent, which ends in showServerStats.
            ServerStatsRequester.request();
        }
    }
}
