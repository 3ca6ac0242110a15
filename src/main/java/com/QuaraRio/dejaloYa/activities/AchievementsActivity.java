/*
 * Shows the user's achievements and lets them share the ones they have unlocked. In onCreate it
 * compares each achievement's target with figures from Quitter: days since the last cigarette,
 * cigarettes not smoked, money saved and time saved. It records newly reached targets through
 * AchievementUtils and splits the achievements into unlocked and locked lists. An adapter then
 * draws unlocked rows before locked ones. Sharing goes through ChooserDialogFragment, the system
 * chooser, the clipboard, the community screen or a Facebook post that logs in first when no
 * session is open. onPause writes the unlocked ids to preferences, so it relies on the lists
 * filled in onCreate.
 */
package com.QuaraRio.dejaloYa.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.dialogfragment.ChooserDialogFragment;
import com.QuaraRio.dejaloYa.util.Chrono;
import com.QuaraRio.dejaloYa.util.ChronoAndroid;
import com.QuaraRio.dejaloYa.util.ClipboardUtil;
import com.QuaraRio.dejaloYa.util.GetQuitNowProLauncher;
import com.QuaraRio.dejaloYa.util.NotificationUtils;
import com.facebook.FacebookRequestError;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.dradaro.android.quitnow.usecase.achievements.bean.Achievement;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementCigarettes;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementDays;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementMoney;
import com.dradaro.android.quitnow.usecase.achievements.bean.AchievementTimeSaved;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import com.google.analytics.tracking.android.EasyTracker;
import com.britevio.easyfacebookconnect.EasyActionListener;
import com.britevio.easyfacebookconnect.EasyLoginListener;
import com.britevio.easyfacebookconnect.ui.EasyFacebookFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AchievementsActivity extends EasyFacebookFragmentActivity {

    /**
     * Filled only in onCreate: the betatester achievement first, if it applies, then each category
     * in order. onPause saves these ids, and the adapter lists them before the locked ones.
     */
    private List<Achievement> achievementsUnlocked = new ArrayList<Achievement>();
    private List<Achievement> achievementsLocked = new ArrayList<Achievement>();

    /**
     * Counts only the achievements this user can see, meaning every non-pro-only one plus the
     * pro-only ones when isPro. The betatester achievement is added to the unlocked list but not
     * to either counter.
     */
    private int totalAchievements = 0;
    private int unlockedCounter = 0;

    private ListView listView;
    private View getPro;
    private View getProShadow;
    private TextView achievementsCounter;

    private List<AchievementDays> achievementsDays;
    private List<AchievementCigarettes> achievementsCigarttes;
    private List<AchievementMoney> achievementsMoney;
    private List<AchievementTimeSaved> achievementsTimeSaved;

    /**
     * Read once in onCreate before setUpViews and the achievement loops, both of which depend on
     * it.
     */
    private boolean isPro;

    @Override
    public void onPause() {
        // The only use of ca is the stop call at the end, which gets the method name as a label.
        ChronoAndroid ca = new ChronoAndroid();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Joins every unlocked id with a trailing dash. For example, ids 001 and 005 give
        // "001-005-", and an empty list stores an empty string under the key.
        String s = "";
        for (Achievement a : achievementsUnlocked) {
            s = s.concat(a.getId()).concat("-");
        }
        editor.putString("achievement_not_seen", s);
        // commit writes synchronously, so the value is stored before the activity leaves the
        // foreground.
        editor.commit();

        ca.stop("AchievementsActivity.onPause()");
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. MainActivity is then started with CLEAR_TOP, so an existing
        // instance below is brought forward and the activities above it are removed.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.act_achievements);
        BaseActivity.tintStatusBar(this);
        BaseActivity.gestionarAdMob(this);

        // This must come before setUpViews, which shows or hides the pro button based on isPro.
        isPro = ProUtil.isPro(this);
        setUpViews();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        Chrono c = new Chrono();
        c.start(1);

        // getInt returns 0 when the key is missing, so only intents that explicitly carry call
        // type 1 open the chooser dialog.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Call type 1: opened from an achievement notification
            if (extras.getInt("dialogfragment_calltype") == 1) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                ChooserDialogFragment cfd = new ChooserDialogFragment();   // Instanciamos el DialogFragment
                Bundle bundle = new Bundle();
                // Passes the notification's extras through unchanged, using the same keys the row
                // share button fills in getView.
                bundle.putInt("dialogfragment_calltype", extras.getInt("dialogfragment_calltype"));
                bundle.putString("dialogfragment_text", extras.getString("dialogfragment_text"));
                bundle.putString("dialogfragment_url", extras.getString("dialogfragment_url"));
                bundle.putString("share_icon", extras.getString("share_icon"));
                cfd.setArguments(bundle);
                cfd.show(fragmentManager, "tag");
            }
        }

        // If the stored nick is on the betatester list, achievement 090 is marked unlocked and put
        // at the head of the unlocked list, ahead of all category achievements.
        if (Arrays.asList(AchievementUtils.LIST_BETATESTERS).contains(PrefsManager.getNick(this))) {
            AchievementUtils.setUnlocked("090", this);
            achievementsUnlocked.add(AchievementUtils.getAchievementBetatester(this));
        }

        int diasSinFumar = Quitter.getDaysSinceLastCig(this);
        achievementsDays = AchievementUtils.getAchievementsDays(this);
        for (AchievementDays achievement : achievementsDays) {
            // Unlocking happens whatever isPro is, so a pro-only achievement can be recorded for a
            // non-pro user even though the next block hides it. With diasSinFumar at 10, a target
            // of 7 is unlocked and a target of 30 stays locked.
            if (!AchievementUtils.isUnlocked(achievement.getId(), this)) {
                if (diasSinFumar >= achievement.getTarget()) AchievementUtils.setUnlocked(achievement.getId(), this);
            }

            // Pro-only achievements are skipped entirely for non-pro users, so they are neither
            // counted nor listed.
            if (isPro || !achievement.isOnlyPro()) {
                totalAchievements++;
                // isUnlocked is asked again after the possible setUnlocked, so the list shows
                // whatever setUnlocked has just recorded.
                if (AchievementUtils.isUnlocked(achievement.getId(), this)) {
                    achievementsUnlocked.add(achievement);
                    unlockedCounter++;
                } else {
                    achievementsLocked.add(achievement);
                }
            }

        }

        // This follows the same unlock-then-classify pattern as the days loop, compared against
        // the double count of cigarettes not smoked.
        double notSmokedCigarettes = Quitter.getNotSmokedCigs(this);
        achievementsCigarttes = AchievementUtils.getAchievementsCigarettes(this);
        for (AchievementCigarettes achievement : achievementsCigarttes) {
            if (!AchievementUtils.isUnlocked(achievement.getId(), this)) {
                if (notSmokedCigarettes >= achievement.getTarget()) AchievementUtils.setUnlocked(achievement.getId(), this);
            }

            if (isPro || !achievement.isOnlyPro()) {
                totalAchievements++;
                if (AchievementUtils.isUnlocked(achievement.getId(), this)) {
                    achievementsUnlocked.add(achievement);
                    unlockedCounter++;
                } else {
                    achievementsLocked.add(achievement);
                }
            }

        }

        // This follows the same pattern as the days loop, with the saved money compared against
        // each target.
        double moneySaved = Quitter.getSavedMoney(this);
        achievementsMoney = AchievementUtils.getAchievementsMoney(this);
        for (AchievementMoney achievement : achievementsMoney) {
            if (!AchievementUtils.isUnlocked(achievement.getId(), this)) {
                if (moneySaved >= achievement.getTarget()) AchievementUtils.setUnlocked(achievement.getId(), this);
            }

            if (isPro || !achievement.isOnlyPro()) {
                totalAchievements++;
                if (AchievementUtils.isUnlocked(achievement.getId(), this)) {
                    achievementsUnlocked.add(achievement);
                    unlockedCounter++;
                } else {
                    achievementsLocked.add(achievement);
                }
            }
        }

        long millisSaved = (long) Quitter.getSavedTime(this);
        // The division is done in long arithmetic, so milliseconds are cut down to whole minutes
        // before the double conversion. For example, 150000 ms gives 2.0 minutes, while hours and
        // days keep their fractions.
        double minutesSaved = millisSaved / 1000 / 60;
        double hoursSaved = minutesSaved / 60;
        double daysSaved = hoursSaved / 24;
        achievementsTimeSaved = AchievementUtils.getAchievementsTimeSaved(this);
        for (AchievementTimeSaved achievement : achievementsTimeSaved) {
            if (!AchievementUtils.isUnlocked(achievement.getId(), this)) {
                // Targets for time saved are compared in days. For example, 2880 minutes gives 48
                // hours, which is 2.0 days.
                if (daysSaved >= achievement.getTarget()) AchievementUtils.setUnlocked(achievement.getId(), this);
            }

            if (isPro || !achievement.isOnlyPro()) {
                totalAchievements++;
                if (AchievementUtils.isUnlocked(achievement.getId(), this)) {
                    achievementsUnlocked.add(achievement);
                    unlockedCounter++;
                } else {
                    achievementsLocked.add(achievement);
                }
            }
        }


        if (unlockedCounter > totalAchievements) unlockedCounter = totalAchievements;
        // Shown as unlocked/total, for example "12/40".
        achievementsCounter.setText(String.valueOf(unlockedCounter).concat("/").concat(String.valueOf(totalAchievements)));

        // Unlocked entries come first, then locked ones. Within each group the order is
        // betatester, days, cigarettes, money, time saved.
        final List<Achievement> achievements = new ArrayList<Achievement>();
        achievements.addAll(achievementsUnlocked);
        achievements.addAll(achievementsLocked);

        listView.setAdapter(new ArrayAdapter<Achievement>(this, R.layout.single_achievement, achievements) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are recycled, so the child views are looked up once and cached in the tag.
                // Every branch below then resets visibility, background and listeners, so nothing
                // from the row's previous achievement carries over.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.single_achievement, null);
                    holder = new ViewHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.achievement_title);
                    holder.desc = (TextView) convertView.findViewById(R.id.achievement_desc);
                    holder.icon = (ImageView) convertView.findViewById(R.id.achievement_icon);
                    holder.newach = (TextView) convertView.findViewById(R.id.achievement_new);
                    holder.padlock = (ImageView) convertView.findViewById(R.id.achievement_padlock);
                    holder.btn_share = convertView.findViewById(R.id.achievement_share);
                    holder.btn_tshirt = convertView.findViewById(R.id.achievement_tshirt);
                    holder.icMountain = (ImageView) convertView.findViewById(R.id.achievement_ic_mountain);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final Achievement achievement = achievements.get(position);

                holder.title.setText(achievement.getTitle().trim());
                holder.desc.setText(achievement.getDetail());
                holder.icon.setImageDrawable(getResources().getDrawable(achievement.getIcon()));

                // Unlock state is checked again each time a row is bound, instead of relying on
                // which list the achievement came from.
                if (AchievementUtils.isUnlocked(achievement.getId(), AchievementsActivity.this)) {
                    holder.padlock.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_achievement_yellow));

                    // Unlocked achievements the user has not yet seen get a highlighted background
                    // and the "new" label. Seen ones lose both.
                    if (AchievementUtils.isSeenAchievement(achievement.getId(), AchievementsActivity.this)) {
                        convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_achivement_unlocked));
                        holder.newach.setVisibility(View.GONE);
                    } else {
                        convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_achivement_unlocked_unseen));
                        holder.newach.setVisibility(View.VISIBLE);
                    }

                    holder.btn_share.setVisibility(View.VISIBLE);
                    // The listener is set again on every bind because the holder may belong to a
                    // different achievement than before. The bundle uses call type 1, the same one
                    // the notification path in onCreate forwards.
                    holder.btn_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            ChooserDialogFragment cfd = new ChooserDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("dialogfragment_calltype", 1);
                            bundle.putString("dialogfragment_text", getString(R.string.achievement_unlocked) + " " + achievement.getTitle() + " - " + achievement.getDetail());
                            bundle.putString("dialogfragment_url", achievement.getUrlIcon());
                            bundle.putString("share_icon", achievement.getIconFileName());
                            cfd.setArguments(bundle);
                            cfd.show(fragmentManager, "tag");

                        }
                    });


                } else {
                    holder.newach.setVisibility(View.GONE);
                    holder.padlock.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_lock_closed));
                    // INVISIBLE rather than GONE, so the hidden share button still keeps its space
                    // in the row layout.
                    holder.btn_share.setVisibility(View.INVISIBLE);
                    convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_achivement_locked));
                }

                // The shop button appears only when a shop URL exists, and it opens that URL
                // through ACTION_VIEW.
                if (achievement.getUrlShop() == null) {
                    holder.btn_tshirt.setVisibility(View.GONE);
                } else {
                    holder.btn_tshirt.setVisibility(View.VISIBLE);
                    holder.btn_tshirt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(achievement.getUrlShop())));
                        }
                    });
                }

                // The mountain icon is shown only for cigarette achievements and hidden for every
                // other type, including recycled rows.
                if (achievement instanceof AchievementCigarettes) {
                    holder.icMountain.setVisibility(View.VISIBLE);
                } else {
                    holder.icMountain.setVisibility(View.GONE);
                }

                return convertView;
            }

            // This holds the child views of one row layout so getView can skip the repeated
            // findViewById calls.
            class ViewHolder {
                TextView title;
                TextView desc;
                ImageView icon;
                TextView newach;
                ImageView padlock;
                View btn_share;
                View btn_tshirt;
                ImageView icMountain;
            }
        });
        // This runs once the adapter is set. Rows are actually bound later, during layout.
        AchievementUtils.resetNotSeenAchievementsCounter(this);
    }

    private void setUpViews() {
        listView = (ListView) findViewById(R.id.listView);
        achievementsCounter = (TextView) findViewById(R.id.achievements_counter);


        getPro = findViewById(R.id.achievements_get_pro);
        getProShadow = findViewById(R.id.shadowGetProButton);

        // Pro users never see the get-pro button. Everyone else gets a click handler that launches
        // the pro screen, tagged with this activity's name as the source.
        if (isPro) {
            getPro.setVisibility(View.GONE);
        } else {

            getPro.setVisibility(View.VISIBLE);
            getPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetQuitNowProLauncher.launchIntent(AchievementsActivity.this, "AchievementsActivity");
                }
            });

        }
    }

    private void doShare(String textToShare) {
        // Any exception thrown while starting the chooser is swallowed, so a failed share just
        // does nothing.
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/*");
            share.putExtra(Intent.EXTRA_TEXT, textToShare);
            startActivity(Intent.createChooser(share, getResources().getString(R.string.global_share_with)));
        } catch (Exception e) {
            // Share not allowed
        }

    }

    public void dialogShare(final String name, final String description, final String urlIcon) {

        // The indexes in the click handler match this array's order: 0 system chooser, 1
        // clipboard, 2 Facebook, 3 community chat.
        final CharSequence[] items = {getString(R.string.global_select_app), getString(R.string.global_copy_clipboard), getString(R.string.facebook), getString(R.string.global_share_quitnow_chat)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // The chooser and clipboard texts start with "#" and the app's share name. The
                    // Facebook text leaves out the app name, and the chat text includes it without
                    // the "#".
                    doShare("#" + getString(R.string.app_name_share) + " " + getString(R.string.achievement_unlocked) + " " + name + " - " + description);
                } else if (item == 1) {
                    ClipboardUtil.clipboard(AchievementsActivity.this, "#" + getString(R.string.app_name_share) + " " + getString(R.string.achievement_unlocked) + " " + name + " - " + description);
                    Toast.makeText(AchievementsActivity.this, R.string.global_done, Toast.LENGTH_SHORT).show();
                } else if (item == 2) {
                    String facebookShareString = getString(R.string.achievement_unlocked) + " " + name + " - " + description;
                    // Without an open session, the post is chained behind a login. Otherwise the
                    // image post is made straight away.
                    if (!isConnected()) {
                        connectAndShare(urlIcon, facebookShareString);
                    } else {
                        uploadImageUrlToPage(urlIcon, facebookShareString);
                    }

                } else if (item == 3) {
                    final String msg = getString(R.string.app_name_share) + " " + getString(R.string.achievement_unlocked) + " " + name + " - " + description;
                    Intent intent = new Intent(AchievementsActivity.this, CommunityActivityV2.class);
                    // The community screen receives the text under the extra key "message".
                    intent.putExtra("message", msg);
                    startActivity(intent);
                }
            }
        });

        AlertDialog share = builder.create();
        share.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes each configuration change, such as a rotation, to
        // BaseActivity.gestionarRotacioAdmob after the superclass has handled it.
        BaseActivity.gestionarRotacioAdmob(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracker start and stop are paired with onStart and onStop, so every visible period of
        // the screen is reported.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public boolean isConnected() {
        Session session = Session.getActiveSession();
        // This returns exactly the active session's isOpened result.
        if (session.isOpened()) {
            return true;
        } else {
            return false;
        }
    }

    private void uploadImageUrlToPage(final String imageUrl, final String text) {

        // Posts the text and image URL to the user's feed through the inherited shareLinkToPage,
        // using the "me/feed" path and a fixed link.
        shareLinkToPage("me/feed", null, null, null, "http://quitnow.example", text, imageUrl, new EasyActionListener() {

            // Set in onStart and dismissed in onFinish, so onFinish depends on onStart having run
            // first.
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                super.onStart();
                // show progress dialog
                progressDialog = new ProgressDialog(AchievementsActivity.this);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.global_working));
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);

                Toast.makeText(AchievementsActivity.this, getString(R.string.global_facebook_sent), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookRequestError error, Exception exception) {
                super.onError(error, exception);

                // The Facebook request error's message is used when there is one. Otherwise the
                // exception's message is shown.
                if (error != null) {
                    Toast.makeText(AchievementsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AchievementsActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }

        });
    }

    private void connectAndShare(final String urlIcon, final String text) {
        // Logs in through the inherited connect method. On success it hands off to
        // uploadImageUrlToPage, which shows its own progress dialog, so two dialogs can appear in
        // sequence.
        connect(new EasyLoginListener() {
            private ProgressDialog progressDialog;

            @Override
            public void onStart() {
                super.onStart();
                progressDialog = new ProgressDialog(AchievementsActivity.this);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.com_facebook_loginview_log_in_button));
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                uploadImageUrlToPage(urlIcon, text);
            }

            @Override
            public void onError(FacebookRequestError error) {
                super.onError(error);
                // This reads error directly, with no null check of the kind the upload listener's
                // onError makes.
                Toast.makeText(AchievementsActivity.this, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onClosedLoginFailed(Session session, SessionState state, Exception exception) {
                super.onClosedLoginFailed(session, state, exception);
                // Each session callback below shows only the raw SessionState name as a toast.
                Toast.makeText(AchievementsActivity.this, state.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCreated(Session session, SessionState state, Exception exception) {
                super.onCreated(session, state, exception);
                Toast.makeText(AchievementsActivity.this, state.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onClosed(Session session, SessionState state, Exception exception) {
                super.onClosed(session, state, exception);
                Toast.makeText(AchievementsActivity.this, state.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissed in every case where onFinish is called, with the dialog created by
                // this listener's own onStart.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges are updated on each resume, including the first one after onCreate has unlocked
        // new achievements.
        NotificationUtils.updateBadges(this);
    }
}
