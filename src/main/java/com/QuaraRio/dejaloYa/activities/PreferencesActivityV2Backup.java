/*
 * On create the spinner is shown, then the login state picks the panel: logged out hides the
 * spinner and offers a login button, logged in starts GetBackupDataIntentService. The service's
 * answer comes back as an event: an error fades in the error panel half a second after the spinner
 * hides, and success fills the cigarette, price and quit-date fields and fades in the backup
 * panel. The restore button asks for confirmation and hands this activity to
 * RestoreBackupConfirmListener.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.QuaraRio.dejaloYa.AmountFormatter;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.PrivateProfile;
import com.QuaraRio.dejaloYa.util.LoadingIndicator;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.preferences.event.GetBackupDataErrorEvent;
import com.dradaro.android.quitnow.usecase.preferences.event.GetBackupDataEvent;
import com.dradaro.android.quitnow.usecase.preferences.task.GetBackupDataIntentService;

import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.dradaro.android.quitnow.base.dialogfragment.DismissDialogListener;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;

/**
 * Shows the cloud backup for the logged-in user. Results arrive through the two onEventMainThread
 * methods. The register in onCreate is paired with unregister in onDestroy.
 */
public class PreferencesActivityV2Backup extends BaseActivity {
    /**
     * Null until a GetBackupDataEvent arrives; then it holds the profile on screen.
     */
    PrivateProfile profile;
    private ProgressBar progressBar;

    @Override
    protected int getTitleRes() {
        return R.string.preferences_cloudbackup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preferences_backup);
        this.progressBar = (ProgressBar) findViewById(R.id.loading);
        // Shown before the login check, which hides it again at once when logged out, since no
        // fetch will run.
        LoadingIndicator.show(this, this.progressBar);
        updateLoginState();
        startBackupFetch();
        setupRestoreButton();
        // Registering last still comes before any result: the service is started through the main
        // thread's message queue, which cannot run before this onCreate returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void startBackupFetch() {
        // When logged out no request is made, so neither event arrives; the spinner has already
        // been hidden.
        if (Preferences.isLoggedIn()) {
            startService(new Intent(this, GetBackupDataIntentService.class));
        }
    }

    private void updateLoginState() {
        View unloggedInformation = findViewById(R.id.l_unlogged);
        if (Preferences.isLoggedIn()) {
            // Invisible rather than gone keeps the panel's space in the layout while it is hidden.
            unloggedInformation.setVisibility(View.INVISIBLE);
            return;
        }
        LoadingIndicator.hide(this.progressBar);
        unloggedInformation.setVisibility(View.VISIBLE);
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreferencesActivityV2Backup.this.getApplicationContext(), CommunityActivityV2.class);
                // Same route to the community screen as the main settings screen; finish removes
                // this screen from the back stack.
                intent.putExtra("extraForwardToScreen", 2);
                PreferencesActivityV2Backup.this.startActivity(intent);
                PreferencesActivityV2Backup.this.finish();
            }
        });
    }

    private void setupRestoreButton() {
        findViewById(R.id.bt_restore_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PreferencesActivityV2Backup.this);
                builder.setTitle(PreferencesActivityV2Backup.this.getString(R.string.preferences_cloudbackup_remotedata_download));
                builder.setMessage(PreferencesActivityV2Backup.this.getString(R.string.global_are_you_sure));
                // The listener runs only on the positive button; cancel dismisses the dialog.
                builder.setPositiveButton(android.R.string.yes, new RestoreBackupConfirmListener(PreferencesActivityV2Backup.this));
                builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
                builder.show();
            }
        });
    }

    public void onEventMainThread(GetBackupDataErrorEvent event) {
        LoadingIndicator.hide(this.progressBar);
        // new Handler() binds to the main looper here, so the delayed panel change runs on the UI
        // thread 500 ms after the spinner hides.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View l_error = PreferencesActivityV2Backup.this.findViewById(R.id.l_error);
                l_error.setVisibility(View.VISIBLE);
                l_error.startAnimation(AnimationUtils.loadAnimation(PreferencesActivityV2Backup.this, R.anim.fade_in));
            }
        }, 500);
    }

    public void onEventMainThread(GetBackupDataEvent event) {
        showProfile(event.getPrivateProfile());
        LoadingIndicator.hide(this.progressBar);
    }

    private void showProfile(PrivateProfile privateProfile) {
        LoadingIndicator.hide(this.progressBar);
        this.profile = privateProfile;
        TextView cigsDay = (TextView) findViewById(R.id.tv_daily_cigs);
        TextView cigsPack = (TextView) findViewById(R.id.tv_cigarettes_by_pack);
        TextView price = (TextView) findViewById(R.id.tv_price);
        TextView lastCig = (TextView) findViewById(R.id.tv_quit_date);
        // The counts are shown through their toString, so 20 cigarettes a day shows as "20".
        cigsDay.setText(privateProfile.getCigarretesDay().toString());
        cigsPack.setText(privateProfile.getCigarretesPacket().toString());
        // The packet price is narrowed to a float before AmountFormatter formats it.
        price.setText(AmountFormatter.format(privateProfile.getPricePacket().floatValue()));
        long dateLastCig = privateProfile.getDateLastCigarrete();
        // Shown as the default-locale date followed by the short-style time.
        // Both parts come from the same millisecond timestamp.
        lastCig.setText(DateFormat.getDateInstance().format(Long.valueOf(dateLastCig)) + " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(Long.valueOf(dateLastCig)));
        View backupData = findViewById(R.id.l_backup_data);
        // The fade-in starts on the same pass that makes the panel visible.
        backupData.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        backupData.setVisibility(View.VISIBLE);
    }
}
