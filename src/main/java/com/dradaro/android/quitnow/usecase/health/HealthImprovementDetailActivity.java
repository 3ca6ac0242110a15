/*
 * Shows one health improvement in detail: a progress wheel, and while the improvement is not
 * complete a days/hours/minutes/seconds countdown refreshed about once a second. onCreate binds
 * the views and builds ImprovementProgress from the "position" extra. It also starts a background
 * task that prepares the share image, tracks the completed or in-progress state, and draws the
 * screen. onResume picks the wheel's leftover colour, starts RefreshCountdownTask for unfinished
 * improvements and handles the "extraFrom" extra; onPause stops the task. updateView is the single
 * redraw used at creation and on every tick.
 */
package com.dradaro.android.quitnow.usecase.health;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.background.task.BackgroundTask;
import com.QuaraRio.dejaloYa.bean.TimeAgoData;
import com.QuaraRio.dejaloYa.dialog.ShareDialogFragment;
import com.dradaro.android.quitnow.base.customview.MainThreadRunner;
import com.dradaro.android.quitnow.base.share.FastShare;
import com.dradaro.android.quitnow.base.customview.ProgressWheel;
import com.dradaro.android.quitnow.base.util.AppSettings;
import com.dradaro.android.quitnow.usecase.health.task.ShareImprovementTask;

import java.text.NumberFormat;

import shared.core.base.app.common.executor.BackgroundExecutor;

public class HealthImprovementDetailActivity extends BaseActivity{

    private TextView titleTextView;
    private TextView daysTextView;
    private TextView hoursTextView;
    private TextView minutesTextView;
    private TextView secondsTextView;
    private TextView daysLabelTextView;
    private TextView hoursLabelTextView;
    private TextView minutesLabelTextView;
    private ProgressWheel wheel;
    private LinearLayout layoutCountdown;
    private View layoutShare;
    private View shareAtToolbarButton;
    private View container;

    /**
     * The task exists only from onResume to onPause, and only for an unfinished improvement.
     * Otherwise the field is null.
     */
    private RefreshCountdownTask refreshCountdownTask;

    private ImprovementProgress progress;

    private String imageName;
    /**
     * White is read once in onCreate and used by colorLabels for units that are not zero.
     */
    private int whiteColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_health_improvement_detail);
        bindViews();

        whiteColor = ContextCompat.getColor(this, android.R.color.white);
        // A missing "position" extra falls back to the first improvement.
        int improvementPosition = getIntent().getIntExtra("position", 0);
        progress = new ImprovementProgress(this, improvementPosition);

        // The same imageName is used by ShareImprovementTask, FastShare and the share dialog, so
        // all three refer to one image for this improvement id.
        imageName = "health_improvement_" + progress.getImprovement().getId();
        postImprovementEvent();
        new FastShare().init(this, imageName, new ImprovementShareListener(this, progress.getImprovement()), 1);

        // The state is tracked once per creation, based on whether the improvement is complete at
        // that moment.
        if (progress.isCompleted()){
            HealthTracker.trackCompleted();
        } else {
            HealthTracker.trackInProgress();
        }
        updateView();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (refreshCountdownTask != null){
            // stop ends the while loop in doInBackground. Nulling the field lets the next onResume
            // start a fresh task instead of reusing this one.
            refreshCountdownTask.stop();
            refreshCountdownTask.cancel(true);
            refreshCountdownTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //This is just for the progress wheel: uses the leftover color
        int colorLeftover;

        // Dark mode takes precedence: its colour is used whether or not the improvement is
        // complete.
        if (new AppSettings().isDarkMode()){
            colorLeftover = ContextCompat.getColor(this, R.color.dark_mode_level_three);
        } else if (progress.isCompleted()){
            colorLeftover = ContextCompat.getColor(this, R.color.health_dialog_progress_wheel_completed_rim);
        } else {
            colorLeftover = ContextCompat.getColor(this, R.color.health_dialog_progress_wheel_leftover);
        }

        wheel.setBarBackgroundColor(colorLeftover);

        // A completed improvement has nothing left to count down, so no ticking task is started.
        if (!progress.isCompleted()){
            refreshCountdownTask = new RefreshCountdownTask();
            refreshCountdownTask.executeOnExecutor(BackgroundTask.EXECUTOR);
        }

        // This runs on every resume, but handleIntentExtra removes the extra, so its effect
        // happens only once.
        handleIntentExtra();
    }


    private class RefreshCountdownTask extends BackgroundTask<Void, Void, Void> {

        /**
         * The loop runs until stop clears this flag from onPause.
         */
        boolean running = true;

        @Override
        protected Void doInBackground(Void... params) {
            while (running){
                try {
                    // An interrupted sleep is ignored and the loop carries on, so only the running
                    // flag ends it. Each pass publishes one tick, roughly every 1000 ms.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    //Ignore
                }
                publishProgress(params);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Every tick redraws the whole screen through updateView, which also recomputes the
            // countdown values.
            updateView();
        }

        public void stop(){
            running = false;
        }
    }

    private void updateView(){

        titleTextView.setText(progress.getTitleResId());

        int backgroundColor;
        int statusBarColor;
        int navBarColor;
        boolean darkMode = new AppSettings().isDarkMode();

        // Both branches use applyDarkTheme in dark mode. In light mode each branch sets its own
        // background, status bar and navigation bar colours.
        if (progress.isCompleted()){
            if (darkMode){
                applyDarkTheme();
            } else {
                backgroundColor = ContextCompat.getColor(this, R.color.health_progress_wheel_completed);
                statusBarColor = R.color.health_statusbar_completed;
                navBarColor = R.color.health_statusbar_completed;
                container.setBackgroundColor(backgroundColor);
                setStatusBarColorRes(statusBarColor);
                setNavigationBarColorRes(navBarColor);
            }
            showCompletedState();
            layoutCountdown.setVisibility(View.GONE);
        } else {
            if (darkMode){
                applyDarkTheme();
            } else {
                backgroundColor = ContextCompat.getColor(this, R.color.health_progress_wheel_in_progress);
                statusBarColor = R.color.health_statusbar_in_progress;
                navBarColor = R.color.health_statusbar_in_progress;
                container.setBackgroundColor(backgroundColor);
                setStatusBarColorRes(statusBarColor);
                setNavigationBarColorRes(navBarColor);
            }

            showCountdownState();
            layoutCountdown.setVisibility(View.VISIBLE);
        }

        // Both share buttons get a fresh listener on every redraw, including each countdown tick.
        // Both open the same dialog.
        shareAtToolbarButton.setOnClickListener(createShareClickListener());
        View shareAtLayoutButton = findViewById(R.id.but_share_default);
        shareAtLayoutButton.setOnClickListener(createShareClickListener());
    }

    private View.OnClickListener createShareClickListener(){
        // The dialog is posted through MainThreadRunner instead of being shown directly inside the
        // click handler.
        return v -> MainThreadRunner.post(() -> showShareDialog());
    }

    private void showCompletedState() {
        layoutCountdown.setVisibility(View.GONE);
        wheel.setBarActiveColor(ContextCompat.getColor(this, R.color.health_dialog_progress_wheel_completed));
        // The wheel shows "100%" at once, and its fill is set to 1 about 500 ms later.
        wheel.setText("100%");
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            wheel.setProgress(1);
        }, 500);
    }

    private void showCountdownState(){

        TimeAgoData timeAgoData = progress.getTimeAgoData();
        int days = timeAgoData.getDays();
        int hours = timeAgoData.getHours();
        int minutes = timeAgoData.getMinutes();
        int seconds = timeAgoData.getSeconds();

        wheel.setText(progress.getProgressText());
        // Days use the locale's integer format, so in an English locale 1234 days shows as
        // "1,234". Hours, minutes and seconds are shown as plain numbers.
        daysTextView.setText(NumberFormat.getIntegerInstance().format(days));
        hoursTextView.setText("" + hours);
        minutesTextView.setText("" + minutes);
        secondsTextView.setText("" + seconds);

        //Leading zero units get a different color
        if (days == 0){
            colorLabels(days, daysTextView, daysLabelTextView);
            if (hours == 0){
                colorLabels(hours, hoursTextView, hoursLabelTextView);
                if (minutes == 0){
                    colorLabels(minutes, minutesTextView, minutesLabelTextView);
                }
            }
        }

        // The share layout stays hidden while the improvement is in progress.
        layoutShare.setVisibility(View.GONE);
        final Handler handler = new Handler();
        // The wheel fill is set 500 ms after the text, using progress.getProgress().
        handler.postDelayed(() -> wheel.setProgress(progress.getProgress()), 500);
    }


    private void postImprovementEvent() {
        // The title string is resolved here on the main thread before the task is handed to the
        // background executor.
        String title = getString(progress.getTitleResId());
        int iconResId = progress.getIconResId();
        ShareImprovementTask task = new ShareImprovementTask(this, title, iconResId, imageName);

        BackgroundExecutor.execute(task);
    }

    private void bindViews(){
        titleTextView = (TextView) findViewById(R.id.tv_banner_title);
        daysTextView = (TextView) findViewById(R.id.days);
        hoursTextView = (TextView) findViewById(R.id.hours);
        minutesTextView = (TextView) findViewById(R.id.minutes);
        secondsTextView = (TextView) findViewById(R.id.seconds);
        daysLabelTextView = (TextView) findViewById(R.id.daysLabel);
        hoursLabelTextView = (TextView) findViewById(R.id.hoursLabel);
        minutesLabelTextView = (TextView) findViewById(R.id.minutesLabel);
        wheel = (ProgressWheel) findViewById(R.id.progressWheel);
        layoutCountdown = (LinearLayout) findViewById(R.id.llCountdown);
        layoutShare = findViewById(R.id.llShare);
        shareAtToolbarButton = findViewById(R.id.shareAtToolbarButton);
        container = findViewById(R.id.container);
    }

    private void showShareDialog(){
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) return;

        Bundle bundle = new Bundle();
        // These argument keys tell ShareDialogFragment which kind of content to share and which
        // saved image to use.
        bundle.putString("dialogfragment_type_of_content", "dialogfragment_share_improvement");
        bundle.putString("dialogfragment_image_name", imageName);

        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(bundle);
        fragment.setShareListener(new ImprovementShareListener(this, progress.getImprovement()));
        fragment.show(manager, "HEALTH_CHOOSER_DIALOG_FRAGMENT");
    }

    private void handleIntentExtra(){
        // "fromNotification" only records a tracking event, while "fromShareHealthAchievement"
        // opens the share dialog straight away.
        String from = getIntent().getStringExtra("extraFrom");
        if (from != null){
            if (from.equals("fromNotification")){
                HealthTracker.trackOpenedFromNotification();
            } else if (from.equals("fromShareHealthAchievement")){
                showShareDialog();
            }
            // The extra is removed so that later resumes neither track again nor reopen the
            // dialog.
            getIntent().removeExtra("extraFrom");
        }
    }

    private void colorLabels(int value, TextView tv, TextView tvLabel){
        int color;
        // In dark mode the digit and its label both get the dark colour, whatever the value. In
        // light mode zeros get the in-progress status bar colour.
        if (new AppSettings().isDarkMode()){
            color = ContextCompat.getColor(this, R.color.dark_mode_level_three);
        } else if (value == 0){
            color = ContextCompat.getColor(this, R.color.health_statusbar_in_progress);
        } else {
            color = whiteColor;
        }

        tv.setTextColor(color);
        tvLabel.setTextColor(color);
    }

    private void applyDarkTheme(){
        // The same dark colours replace both the completed and the in-progress light colours, so
        // in dark mode the two states look the same here.
        container.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_mode_level_two));
        setStatusBarColorRes(R.color.dark_mode_statusbar);
        setNavigationBarColorRes(R.color.dark_mode_navbar);
    }
}
