/*
 * Builds the main settings screen: onCreate looks up each row, shows or hides optional rows from
 * runtime checks (bot availability, forced e-mail support, social features, a Dutch-language
 * locale, the rate option) and gives each row a click handler that opens a sub-screen, a dialog, a
 * chooser or an external link. The six view fields are the rows whose state can change while the
 * user is away; refreshProVisibility recomputes them on every resume and again after logout. Some
 * rows send the user to the community screen and finish this one. Pausing clears the Quitter
 * cache.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.util.InstagramFilterUrl;
import com.QuaraRio.dejaloYa.navigation.RatingNavigator;
import com.dradaro.android.quitnow.usecase.books.BooksLauncher;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.dradaro.android.quitnow.usecase.preferences.BotLauncher;
import com.dradaro.android.quitnow.usecase.preferences.FAQActivity;
import com.dradaro.android.quitnow.usecase.preferences.StichtingStopBewustActivity;
import com.dradaro.android.quitnow.usecase.preferences.bot.BotAvailability;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.ProFeaturesBoardingActivity;

import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.dradaro.android.quitnow.base.dialogfragment.DismissDialogListener;
import app.core.common.shared.base.dialog.LogoutClickListener;
import app.core.common.shared.base.dialog.ResetQuitDateDialog;
import app.core.common.shared.base.feature.SocialFeatures;
import app.core.common.shared.base.support.EmailSupport;

import com.squareup.phrase.Phrase;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.util.Locale;

public class PreferencesActivityV2 extends BaseActivity {
    /**
     * These six fields stay null until onCreate assigns them; refreshProVisibility uses them,
     * which works because onResume always follows onCreate.
     */
    View buyProButton = null;
    View buyProDivider = null;
    View loginButton = null;
    View logoutButton = null;
    View quitnowProfileButton = null;
    View quitnowProfileDivider = null;

    private void showLicenses() {
        Notices builder = new Notices();
        builder.addNotice(new Notice("QuitNow!'s cache", "https://samplelabs.example/quitnow-cache", "Copyright (c) 2015 Sample Labs", new MITLicense()));
        builder.addNotice(new Notice("PrettyStrings", "https://samplelabs.example/PrettyStrings", "Copyright (c) 2015 Sample Labs", new MITLicense()));
        builder.addNotice(new Notice("Mention Detector", "https://samplelabs.example/mention-detector", "Copyright (c) 2016 Sample Labs", new MITLicense()));
        builder.addNotice(new Notice("A/B Testing", "https://samplelabs.example/AB-Testing", "Copyright (c) 2018 Sample Labs", new MITLicense()));
        builder.addNotice(new Notice("OkHttp", "http://square.github.io/okhttp/", null, new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("Retrofit", "http://square.github.io/retrofit/", "Copyright 2013 Square, Inc.", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("Picasso", "http://square.github.io/picasso/", "Copyright 2013 Square, Inc.", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("Picasso Transformations", "https://jordansample.example/picasso-transformations/", "Copyright 2015 Jordan Sample", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("EventBus", "https://github.com/greenrobot/EventBus", null, new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("Phrase", "https://github.com/square/phrase", "Copyright 2013 Square, Inc.", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("CircleImageView", "https://alexsample.example/CircleImageView", "Copyright 2014 - 2015 Alex Sample", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("Floating Action Button", "https://github.com/shamanland/floating-action-button", "Copyright 2014 ShamanLand.Com", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("ShortcutBadger", "https://chrissample.example/ShortcutBadger", "Copyright 2014 Chris Sample", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("Android System Bar Tint", "https://patsample.example/SystemBarTint", "Copyright 2013 readyState Software Limited", new ApacheSoftwareLicense20()));
        builder.addNotice(new Notice("Recyclerview Animators", "https://jordansample.example/recyclerview-animators", null, new ApacheSoftwareLicense20()));
        LicensesDialog.Builder libBuilder = new LicensesDialog.Builder(this);
        libBuilder.setNotices(builder);
        // Also lists the dialog library's own notice beside those added above.
        libBuilder.setIncludeOwnLicense(true);
        libBuilder.build().show();
    }

    /**
     * The Stichting Stop Bewust phone support campaign is for Dutch speakers.
     */
    private boolean shouldShowStopBewustCampaign() {
        // Only the language part of the default locale counts, so nl_NL and nl_BE both match,
        // while a Dutch speaker whose device locale is English does not.
        return "nl".equals(Locale.getDefault().getLanguage());
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The system picks the app that handles the URI; no chooser is forced.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Exactly one of login or logout is shown. The profile row and its divider follow logout. The
     * buy-pro row and its divider hide once pro is unlocked.
     */
    private void refreshProVisibility() {
        if (Preferences.isLoggedIn()) {
            this.loginButton.setVisibility(View.GONE);
            this.logoutButton.setVisibility(View.VISIBLE);
            this.quitnowProfileDivider.setVisibility(View.VISIBLE);
            this.quitnowProfileButton.setVisibility(View.VISIBLE);
        } else {
            this.loginButton.setVisibility(View.VISIBLE);
            this.logoutButton.setVisibility(View.GONE);
            this.quitnowProfileDivider.setVisibility(View.GONE);
            this.quitnowProfileButton.setVisibility(View.GONE);
        }
        // Reads ProUtil's cached flag, so an unlock made through ProUtil.unlockPro on another
        // screen shows here on the next resume; the early return skips the visible branch.
        if (ProUtil.isProUnlocked()) {
            this.buyProButton.setVisibility(View.GONE);
            this.buyProDivider.setVisibility(View.GONE);
            return;
        }
        this.buyProButton.setVisibility(View.VISIBLE);
        this.buyProDivider.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getTitleRes() {
        return R.string.preferences;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preferences);
        // The six rows that refreshProVisibility toggles are looked up once here and kept in
        // fields; the other rows are looked up where they are wired.
        this.buyProButton = findViewById(R.id.preferencias_buypro);
        this.buyProDivider = findViewById(R.id.preferencias_buypro_divider);
        this.loginButton = findViewById(R.id.preferencias_login);
        this.logoutButton = findViewById(R.id.preferencias_logout);
        this.quitnowProfileButton = findViewById(R.id.preferencias_quitnow_profile);
        this.quitnowProfileDivider = findViewById(R.id.preferencias_quitnow_profile_divider);
        View botView = findViewById(R.id.preferencias_bot);
        View sendEmailView = findViewById(R.id.preferencias_send_email);
        // The policy is asked twice below; the bot row and the e-mail row depend on the same
        // answer.
        BotAvailability policy = new BotAvailability();
        if (policy.isAvailable()) {
            botView.setVisibility(View.VISIBLE);
        } else {
            botView.setVisibility(View.GONE);
        }
        // The e-mail option is hidden when the bot is available, unless e-mail support is forced
        if (!policy.isAvailable() || EmailSupport.isAlwaysShown()) {
            sendEmailView.setVisibility(View.VISIBLE);
            // The divider between the two rows is only turned on here, never off, so while the bot
            // row is hidden the divider keeps its layout visibility.
            if (botView.getVisibility() == View.VISIBLE) {
                findViewById(R.id.divider_bot_mail).setVisibility(View.VISIBLE);
            }
        } else {
            sendEmailView.setVisibility(View.GONE);
        }
        findViewById(R.id.preferencias_personal_information).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Personal information, backup and currency each open their own screen and leave
                // this one on the back stack, unlike the login and profile rows.
                PreferencesActivityV2.this.startActivity(new Intent(PreferencesActivityV2.this, PreferencesActivityV2Personal.class));
            }
        });
        findViewById(R.id.preferencias_quitnow_profile).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(PreferencesActivityV2.this.getApplicationContext(), CommunityActivityV2.class);
                // Same destination and extra as the login row; finish removes this screen so back
                // does not return to it.
                intent.putExtra("extraForwardToScreen", 2);
                PreferencesActivityV2.this.startActivity(intent);
                PreferencesActivityV2.this.finish();
            }
        });
        findViewById(R.id.preferencias_backup).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesActivityV2.this.startActivity(new Intent(PreferencesActivityV2.this, PreferencesActivityV2Backup.class));
            }
        });
        findViewById(R.id.preferencias_notifications).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                // Android O is API 26; on older versions the in-app notification screen opens
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O on, notifications are managed through the system channel settings
                    Preferences.setAchievementNotificationsEnabled(true);
                    Preferences.setHealthNotificationsEnabled(true);
                    Preferences.setSavingsNotificationsEnabled(true);
                    Preferences.setMentionNotificationsEnabled(true);
                    Preferences.setChatNotificationsEnabled(true);
                    Preferences.setTipNotificationsEnabled(true);
                    Preferences.setMilestoneNotificationsEnabled(true);
                    Preferences.setDailyNotificationsEnabled(true);
                    Preferences.setReminderNotificationsEnabled(true);
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    // EXTRA_APP_PACKAGE tells the system settings page which app's notifications
                    // to show.
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, PreferencesActivityV2.this.getPackageName());
                } else {
                    intent.setClass(PreferencesActivityV2.this, PreferencesActivityV2Notifications.class);
                }
                PreferencesActivityV2.this.startActivity(intent);
            }
        });
        findViewById(R.id.preferencias_currency).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesActivityV2.this.startActivity(new Intent(PreferencesActivityV2.this, PreferencesActivityV2Currency.class));
            }
        });
        findViewById(R.id.preferencias_books).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new BooksLauncher().launch(PreferencesActivityV2.this);
            }
        });
        // The Instagram filter and Strava rows each need social features; each shows its row and
        // divider and only then gets a listener, so when the features are off the rows keep their
        // layout visibility.
        if (SocialFeatures.isEnabled()) {
            final View instagramButton = findViewById(R.id.preferencias_instagram_filter);
            findViewById(R.id.divider_instagram_filter).setVisibility(View.VISIBLE);
            instagramButton.setVisibility(View.VISIBLE);
            instagramButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The link is picked by the device language code, such as "es" or "en".
                    PreferencesActivityV2.this.openUrl(new InstagramFilterUrl().forLanguage(Locale.getDefault().getLanguage()));
                    // analytics comes from BaseActivity; the click is logged after the link opens.
                    PreferencesActivityV2.this.analytics.onInstagramFilterOpened();
                }
            });
        }
        if (SocialFeatures.isEnabled()) {
            final View strava = findViewById(R.id.preferencias_strava);
            findViewById(R.id.divider_strava).setVisibility(View.VISIBLE);
            strava.setVisibility(View.VISIBLE);
            strava.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PreferencesActivityV2.this.openUrl("https://www.strava.com/clubs/samplelabs");
                    PreferencesActivityV2.this.analytics.onStravaClubOpened();
                }
            });
        }
        // Both the row and its divider appear only for a Dutch-language locale.
        if (shouldShowStopBewustCampaign()) {
            final View ssb = findViewById(R.id.preferencias_ssb_campaign);
            findViewById(R.id.divider_ssb_campaign).setVisibility(View.VISIBLE);
            ssb.setVisibility(View.VISIBLE);
            ssb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PreferencesActivityV2.this.startActivity(new Intent(PreferencesActivityV2.this, StichtingStopBewustActivity.class));
                    // Unlike the link rows, this one opens an in-app screen before the visit is
                    // logged.
                    PreferencesActivityV2.this.analytics.onStopBewustCampaignOpened();
                }
            });
        }
        findViewById(R.id.preferencias_reset_quit_date).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new ResetQuitDateDialog(PreferencesActivityV2.this).show();
            }
        });
        findViewById(R.id.preferencias_opensource_licenses).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesActivityV2.this.showLicenses();
            }
        });
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(PreferencesActivityV2.this.getApplicationContext(), CommunityActivityV2.class);
                intent.putExtra("extraForwardToScreen", 2);
                PreferencesActivityV2.this.startActivity(intent);
                PreferencesActivityV2.this.finish();
            }
        });
        // The callback reruns refreshProVisibility right after logout, so the login and profile
        // rows switch without waiting for the next resume.
        this.logoutButton.setOnClickListener(new LogoutClickListener(this, () -> PreferencesActivityV2.this.refreshProVisibility()));
        findViewById(R.id.preferencias_clear_ignored).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PreferencesActivityV2.this);
                builder.setTitle(R.string.preferences_clear_ignored_user_list);
                builder.setMessage(PreferencesActivityV2.this.getString(R.string.global_are_you_sure));
                // Ignored users are cleared only on the positive button; cancel just dismisses the
                // dialog.
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Preferences.clearIgnoredUsers();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
                builder.show();
            }
        });
        findViewById(R.id.preferencias_bot).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new BotLauncher().launch(PreferencesActivityV2.this);
            }
        });
        // The rate row and its divider switch together, and the listener is attached only when the
        // row is shown.
        if (!Preferences.isRateOptionEnabled()) {
            findViewById(R.id.divider_rate).setVisibility(View.GONE);
            findViewById(R.id.preferencias_rate).setVisibility(View.GONE);
        } else {
            findViewById(R.id.divider_rate).setVisibility(View.VISIBLE);
            View rate = findViewById(R.id.preferencias_rate);
            rate.setVisibility(View.VISIBLE);
            rate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    RatingNavigator.openRateApp(PreferencesActivityV2.this, "Preferences");
                }
            });
        }
        findViewById(R.id.preferencias_faq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferencesActivityV2.this.startActivity(new Intent(PreferencesActivityV2.this, FAQActivity.class));
            }
        });
        findViewById(R.id.preferencias_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The share is logged before the chooser opens, so it counts even if the user
                // backs out.
                PreferencesActivityV2.this.analytics.onAppShared();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/*");
                // The text is the app name, a space, the lowercased tagline, a space, then the
                // download text; toLowerCase uses the default locale.
                share.putExtra(Intent.EXTRA_TEXT, PreferencesActivityV2.this.getString(R.string.app_name) + " " + PreferencesActivityV2.this.getString(R.string.helps_you_quit_smoking).toLowerCase() + " " + PreferencesActivityV2.this.getString(R.string.qn_web_download));
                PreferencesActivityV2.this.startActivity(Intent.createChooser(share, PreferencesActivityV2.this.getResources().getString(R.string.global_share_with)));
            }
        });
        findViewById(R.id.preferencias_send_email).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Phrase fills the appversion, phonemodel and androidversion keys of the signature
                // resource; phonemodel is the manufacturer and model joined by a space.
                Phrase builder = Phrase.from(PreferencesActivityV2.this, R.string.help_email_signature);
                builder.put("appversion", "5.150.2");
                builder.put("phonemodel", Build.MANUFACTURER + " " + Build.MODEL);
                builder.put("androidversion", Build.VERSION.RELEASE);
                // Four empty lines above the signature leave room for the user's message.
                String mailBody = "\n\n\n\n" + builder.format();

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Any app that accepts this type can be picked from the chooser, with recipient,
                // subject and body already filled in.
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"android@samplelabs.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, PreferencesActivityV2.this.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) mailBody);
                PreferencesActivityV2.this.startActivity(Intent.createChooser(intent, PreferencesActivityV2.this.getString(R.string.preferences_send_email)));
            }
        });
        this.buyProButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logged with "Settings" as the source before the pro boarding screen opens.
                PreferencesActivityV2.this.analytics.onBuyProClicked("Settings");
                ProFeaturesBoardingActivity.launch(PreferencesActivityV2.this);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including each time a sub-screen or chooser from this screen opens
        // on top.
        Quitter.clearCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return, so a login, logout or purchase made on another
        // screen shows here.
        refreshProVisibility();
    }
}
