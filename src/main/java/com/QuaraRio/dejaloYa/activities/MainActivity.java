/*
 * Home dashboard with six buttons that each open a section screen, a registered-users counter and
 * badges for chat mentions and unseen achievements. onCreate opens the wizard when personal data
 * is empty, starts the repeating service, and counts creations in SharedPreferences to decide when
 * to offer the pro dialog. It also plays entry animations at most once per 15 minutes and requests
 * the user count from CountRegisteredUsersTask, which reports back through executeAsyncOk. The
 * static fields registeredUsers and lastAccess outlive each activity instance, so the count is
 * fetched once per process and rotations don't replay animations. While resumed, a local broadcast
 * receiver repaints the badges.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Utils;
import com.QuaraRio.dejaloYa.dialogfragment.GetProDialogFragment;
import com.QuaraRio.dejaloYa.gcm.GcmBaseActivity;
import com.QuaraRio.dejaloYa.task.CountRegisteredUsersTask;
import com.QuaraRio.dejaloYa.task.GetGalleryXMLIntentService;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.QuaraRio.dejaloYa.util.ChronoAndroid;
import com.QuaraRio.dejaloYa.wizard.WizardActivity;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.usecase.achievements.AchievementsActivityV2;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.health.HealthActivity;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

public class MainActivity extends GcmBaseActivity implements DradaroTaskLauncher {
    /**
     * Holds the count from the first successful executeAsyncOk; once it is non-null, later
     * onCreate calls show it without a new request.
     */
    private static String registeredUsers = null;
    /**
     * Time of the last onCreate in milliseconds; null until the first one, which always animates.
     */
    private static Long lastAccess = null;
    private LinearLayout btnMain;
    private LinearLayout btnHelp;
    private LinearLayout btnHealth;
    private LinearLayout btnAchievements;
    private LinearLayout btnGallery;
    private LinearLayout btnPrefs;
    private Animation topLeftBottomRight;
    private Animation topRightBottomLeft;
    private Animation slideInLeft;
    private Animation slideInRight;
    private Animation slideInTop;
    private Animation slideInBottom;
    private Animation bottomLeftTopRight;
    private Animation bottomRightTopLeft;
    private TextView quittersNumber;
    private TextView notificationChatFlag;

    private TextView notificationAchievementFlag;

    // contiene cuantas veces se ha iniciado la aplicacion
    public static final String PREF_EXECUTIONS = "executions";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        ChronoAndroid chrono = new ChronoAndroid();

        PrefsManager.importPreferences(this, true);

        // Comprobamos que tiene el PersonalData informado. Si está vacío, sacamos la ventana de registro
        if (PrefsManager.isPersonalDataEmpty(this)) {
            Intent intent = new Intent(MainActivity.this, WizardActivity.class);
            // The wizard opens on top, but this activity still finishes its own setup and stays
            // beneath it.
            startActivity(intent);
        }

        // Hay que arrancar todos los servicios :)
        Utils.startRepeatingService(this);

        PrefsManager.getLastSmokedCig(this);

        setUpViews();

        // The counter stored under PREF_EXECUTIONS grows on every onCreate, including recreations
        // such as rotations, not only on cold starts.
        SharedPreferences mySharedPrefs = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);

        // Defaults to 0, so the first creation stores 1.
        int moreCounter = mySharedPrefs.getInt(PREF_EXECUTIONS, 0);

        moreCounter++;

        SharedPreferences.Editor edit = mySharedPrefs.edit();
        edit.putInt(PREF_EXECUTIONS, moreCounter);
        edit.commit();

        // Non-pro users see the dialog on the 5th creation and then on every multiple of 18. For
        // example, 18 and 36 match but 37 does not; 5 matches only once, since it is not a
        // multiple of 18.
        if (!ProUtil.isPro(this) && (moreCounter == 5 || moreCounter % 18 == 0)) {
            GetProDialogFragment.open(this);
        }


        // listener para boton 1
        btnMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MainActivityV2.class);
                startActivity(intent);
            }
        });

        // listener para boton 2
        btnHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CommunityActivityV2.class);
                startActivity(intent);
            }
        });

        btnHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HealthActivity.class);
                startActivity(intent);
            }
        });

        // boton 4
        btnAchievements.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AchievementsActivityV2.class);
                startActivity(intent);
                // Unlike the other buttons, achievements finishes this screen, so the back key
                // there does not return here.
                finish();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GalleryActivityV2.class);
                startActivity(intent);
            }
        });

        btnPrefs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, PreferencesActivityV2.class);
                startActivity(intent);
            }
        });

        // Cargamos la animación, sólo si no se ha lanzado hace poco
        if ((lastAccess == null) || (System.currentTimeMillis() - lastAccess > 1000 * 60 * 15)) {
            // 1000 * 60 * 15 = 900000 ms, or 15 minutes. A recreation within that window, such as
            // a rotation, skips the animations.
            loadAnimations();
        }

        // Updated after the check so the next creation measures its gap from this one.
        lastAccess = System.currentTimeMillis();

        // cargamos los numeros de quitters
        if (registeredUsers == null) {
            // First creation in the process: the task calls executeAsyncOk or executeAsyncError on
            // this activity when it completes.
            CountRegisteredUsersTask.call(this, this);
        } else {
            TextView quittersLabel = (TextView) findViewById(R.id.quittersLabel);
            ImageView quittersImage = (ImageView) this.findViewById(R.id.quittersImage);
            if ((quittersNumber != null) && (quittersLabel != null) && (quittersImage != null)) {
                // The trailing space separates the number from the label that follows it.
                quittersNumber.setText(registeredUsers + " ");
                quittersNumber.setVisibility(View.VISIBLE);
                quittersLabel.setVisibility(View.VISIBLE);
                quittersImage.setVisibility(View.VISIBLE);
            }
        }

        View twitter = findViewById(R.id.twitter);
        View facebook = findViewById(R.id.facebook);
        View linkedin = findViewById(R.id.linkedin);

        // The social views may be missing from some layouts, hence the null checks before each
        // listener.
        if (twitter != null) {
            twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/example_app")));
                }
            });
        }

        if (facebook != null) {
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/example_app")));
                }
            });
        }

        if (linkedin != null) {
            linkedin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/company/example-company/example-app/product")));
                }
            });
        }

        // Measures setup from the chrono's creation up to here; the gallery check below falls
        // outside it.
        chrono.stop("MainActivity.onCreate()");

        // Si no tenemos la última lista de la galería, la pedimos al servicio:
        if (GetGalleryXMLIntentService.getLastList(this) == null) {
            // The gallery service is started only when no last list is stored yet.
            startService(new Intent(this, GetGalleryXMLIntentService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrefsManager.importPreferences(getApplicationContext(), true);
        pintarNotificationFlag();
        // Registered in onResume and removed in onPause, so the badges only update while the
        // screen is visible. The action string must equal the one the sender broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver((messageReceiver), new IntentFilter("quitNowMessageReceivedBroascast"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onPause();
    }

    /**
     * Any broadcast with the matching action simply repaints both badges.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pintarNotificationFlag();
        }
    };

    private static final int PLUS_ONE_REQUEST_CODE = 0;

    /**
     * Each badge has its own try block, so a failure in one still lets the other update. A badge
     * shows only when its count is above zero and ProUtil.isPro(this, true) holds; for example, 3
     * mentions for a non-pro user keep it hidden. INVISIBLE keeps the badge's space in the layout.
     */
    private void pintarNotificationFlag() {
        try {
            int mentionCount = PrefsManager.getMentionCount(this);
            if ((mentionCount > 0) && ProUtil.isPro(this, true)) {
                notificationChatFlag.setText(mentionCount + "");
                notificationChatFlag.setVisibility(View.VISIBLE);
            } else {
                notificationChatFlag.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        try {
            int notSeenAchievements = AchievementUtils.getNotSeenAchievementsCounter(this);
            if (notSeenAchievements > 0 && ProUtil.isPro(this, true)) {
                notificationAchievementFlag.setText(notSeenAchievements + "");
                notificationAchievementFlag.setVisibility(View.VISIBLE);
            } else {
                notificationAchievementFlag.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    private void loadAnimations() {

        // cargamos las animaciones
        topLeftBottomRight = AnimationUtils.loadAnimation(this, R.anim.top_left_bottom_right);
        // Fresh Animation objects are loaded on each call, and clearAnimation before each start
        // restarts any animation still running on the view.
        topRightBottomLeft = AnimationUtils.loadAnimation(this, R.anim.top_right_bottom_left);
        slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideInTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        slideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);

        bottomLeftTopRight = AnimationUtils.loadAnimation(this, R.anim.bottom_left_top_right);
        bottomRightTopLeft = AnimationUtils.loadAnimation(this, R.anim.bottom_right_top_left);

        // establecemos las animaciones
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait slides health and gallery in from the sides; landscape below slides them
            // from top and bottom. The other four buttons use the same animation in both
            // orientations.
            btnMain.clearAnimation();
            btnMain.startAnimation(topLeftBottomRight);

            btnHelp.clearAnimation();
            btnHelp.startAnimation(topRightBottomLeft);

            btnHealth.clearAnimation();
            btnHealth.startAnimation(slideInLeft);

            btnGallery.clearAnimation();
            btnGallery.startAnimation(slideInRight);

            btnAchievements.clearAnimation();
            btnAchievements.startAnimation(bottomLeftTopRight);
            btnPrefs.clearAnimation();
            btnPrefs.startAnimation(bottomRightTopLeft);

        } else {
            btnMain.clearAnimation();
            btnMain.startAnimation(topLeftBottomRight);

            btnHelp.clearAnimation();
            btnHelp.startAnimation(topRightBottomLeft);

            btnHealth.clearAnimation();
            btnHealth.startAnimation(slideInTop);

            btnGallery.clearAnimation();
            btnGallery.startAnimation(slideInBottom);

            btnAchievements.clearAnimation();
            btnAchievements.startAnimation(bottomLeftTopRight);

            btnPrefs.clearAnimation();
            btnPrefs.startAnimation(bottomRightTopLeft);

        }

    }

    private void setUpViews() {
        btnMain = (LinearLayout) findViewById(R.id.mainscreen_main);
        btnHelp = (LinearLayout) findViewById(R.id.mainscreen_help);
        btnHealth = (LinearLayout) findViewById(R.id.mainscreen_health);
        btnAchievements = (LinearLayout) findViewById(R.id.mainscreen_achievements);
        btnGallery = (LinearLayout) findViewById(R.id.mainscreen_gallery);
        btnPrefs = (LinearLayout) findViewById(R.id.mainscreen_preferences);
        quittersNumber = (TextView) this.findViewById(R.id.quittersNumber);

        // Prefilled from the stored quitters cache so some text is present before the count task
        // replies.
        if (quittersNumber != null) {
            quittersNumber.setText(PrefsManager.getQuittersCache(this));
        }

        notificationChatFlag = (TextView) this.findViewById(R.id.notificationChatFlag);

        notificationAchievementFlag = (TextView) this.findViewById(R.id.notificationAchievementFlag);

    }

    @Override
    protected int getSectionColour() {
        return R.color.section_main;
    }

    @Override
    protected int getSectionTitle() {
        return R.string.app_name;
    }

    @Override
    public void executeSync(Object value) {
    }

    /**
     * The value is cast to String into the static cache before any view is touched. A non-String
     * value throws here, and the catch logs it, leaving registeredUsers unchanged.
     */
    @Override
    public void executeAsyncOk(Object value) {
        try {
            registeredUsers = (String) value;
            TextView quittersNumber = (TextView) findViewById(R.id.quittersNumber);
            TextView quittersLabel = (TextView) findViewById(R.id.quittersLabel);

            if ((quittersNumber != null) && (quittersLabel != null)) {
                quittersNumber.setText(((Object) value).toString() + " ");
                // One fade-in animation instance is shared, so number and label fade together.
                Animation fadeIn = AnimationUtils.loadAnimation(MainActivity.this, R.anim.fade_in);

                quittersNumber.startAnimation(fadeIn);
                quittersLabel.startAnimation(fadeIn);

                quittersNumber.setVisibility(View.VISIBLE);
                quittersLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void executeAsyncError(Exception arg0) {
    }

}
