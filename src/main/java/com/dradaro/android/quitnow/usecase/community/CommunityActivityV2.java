/*
 * Runs the community screen: a three-page ViewPager with custom text tabs, a language selector, a
 * banner ad frame and an admin-only button. Page 0 holds the chat. Page 1 holds mentions on
 * tablets and a profile page on phones. Page 2 holds a second ProfileFragment. One-time requests
 * come in as intent extras (target page, shared text, tracking source, mention). onResume handles
 * each one and then removes it, so a later resume does not repeat it. Other screens steer this one
 * through EventBus events, which are received from onCreate to onDestroy and move pages, refresh
 * the language badge or show dialogs.
 */
package com.dradaro.android.quitnow.usecase.community;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.ProUtil;
import com.QuaraRio.dejaloYa.QuitNowGlobals;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.bean.Language;
import com.QuaraRio.dejaloYa.util.mentions.MentionsTabOpenedTask;
import com.dradaro.android.quitnow.base.ads.fragment.BannerManagerFragment;
import com.dradaro.android.quitnow.base.customview.HighlightDrawable;
import com.dradaro.android.quitnow.base.customview.MainThreadRunner;
import com.dradaro.android.quitnow.base.dialogfragment.OpenPictureMethodDialogListener;
import com.dradaro.android.quitnow.base.facebook.FacebookLoginWrapper;
import com.dradaro.android.quitnow.base.firebase.QuitNowFirebaseMessagingService;
import com.dradaro.android.quitnow.base.util.ActivityThemer;
import com.dradaro.android.quitnow.base.util.PagerTracker;
import com.dradaro.android.quitnow.usecase.admin.AdminReportedUsersActivity;
import com.dradaro.android.quitnow.usecase.community.dialogfragment.LanguageChooserDialogFragment;
import com.dradaro.android.quitnow.usecase.community.event.CommunityJoinedEvent;
import com.dradaro.android.quitnow.usecase.community.event.MoveTabEvent;
import com.dradaro.android.quitnow.usecase.community.event.NotificationEvent;
import com.dradaro.android.quitnow.usecase.community.event.OpenChatEvent;
import com.dradaro.android.quitnow.usecase.community.event.ResetTabEvent;
import com.dradaro.android.quitnow.usecase.community.event.UserActivationEvent;
import com.dradaro.android.quitnow.usecase.community.fragment.ChatFragment;
import com.dradaro.android.quitnow.usecase.community.fragment.MentionsFragmentFree;
import com.dradaro.android.quitnow.usecase.community.fragment.MentionsFragmentPro;
import com.dradaro.android.quitnow.usecase.community.fragment.ProfileFragment;
import com.dradaro.android.quitnow.usecase.community.task.EmailValidator;
import com.dradaro.android.quitnow.usecase.community.task.UploadAvatarIntentService;
import com.dradaro.android.quitnow.usecase.community.util.AdminUtils;
import com.dradaro.android.quitnow.usecase.preferences.task.PreferencesSyncStarter;

import d.c.b.a.a.m.i_2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class CommunityActivityV2 extends BaseActivity {

    /**
     * getItem returns the fragment fields set in onCreate, so those fields must be assigned before
     * the pager first asks for its pages.
     */
    public class SectionsAdapter extends FragmentPagerAdapter {

        public SectionsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is fixed at three whatever the device type; any position outside 0..2
            // gives a null fragment and a null title.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return chatListFragment;
                case 1:
                    // On a phone, position 1 is a profile page; on a tablet it holds the mentions
                    // fragment built in onCreate.
                    if(BaseActivity.isTablet) {
                        return mentionsFragment;
                    }
                    else {
                        return profileFragment;
                    }
                case 2:
                    return communityFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased with the default locale, so the tab text follows the device
            // language rules.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.community_section_title_chat).toUpperCase(l);
                case 1:
                    return getString(R.string.community_section_title_mentions).toUpperCase(l);
                case 2:
                    return getString(R.string.community_section_title_profile).toUpperCase(l);
            }
            return null;
        }
    }

    /**
     * Each of the three tab text views gets one of these holding its page index; a tap only moves
     * the pager, and the page-change listener then updates colours and ads.
     */
    class TabClickListener implements View.OnClickListener {

        private final int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(tabIndex);
        }
    }

    private ViewPager pager;
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;
    /**
     * A single drawable instance, moved between the tab views by updateTabColors.
     */
    private HighlightDrawable tabForeground;
    private TextView languageText;
    private TextView languageTextAlt;
    private ImageView languageIcon;
    /**
     * Built in onCreate from QuitNowGlobals.langNames and searched by updateLanguageIcon for the
     * current language code.
     */
    private List<Language> languages;


    private FrameLayout adFrame;
    private int colorSelected = 0;
    private int colorUnselected = 0;
    private ChatFragment chatListFragment = null;
    private ProfileFragment profileFragment = null;
    private Fragment mentionsFragment = null;
    private ProfileFragment communityFragment = null;


    /**
     * True on API 23 and above, where View.setForeground is available; updateTabColors checks it
     * before calling setForeground.
     */
    private boolean hasForeground = false;

    private void loadBannerAd() {
        BannerManagerFragment bannerManagerFragment = new BannerManagerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_ad_view, bannerManagerFragment);
        // commitAllowingStateLoss does not throw if the activity state is already saved; in that
        // case the banner transaction can be lost.
        transaction.commitAllowingStateLoss();

    }

    private void forwardToScreenFromIntent() {
        // -1 means the extra is absent. For example, a value of 2 opens page 2, and removing the
        // extra keeps the page the user picks on later resumes.
        int forwardIndex = getIntent().getIntExtra("extraForwardToScreen", -1);
        if (forwardIndex != -1) {
            pager.setCurrentItem(forwardIndex);
            getIntent().removeExtra("extraForwardToScreen");
        }
    }

    /**
     * A plain entry (no page asked for) opens the mentions on a tablet when some are unread; the
     * page is asked for through the same extra, which onResume applies once the pager exists.
     */
    private void handleDefaultEntry() {
        if (BaseActivity.isTablet && Preferences.getUnreadMessageCount() > 0) {
            getIntent().putExtra("extraForwardToScreen", 1);
        }
    }

    private void handleSharedText() {
        String receivedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Shared text is copied into the chat input once and then removed. An empty string is
        // ignored and left in the intent.
        if (receivedText != null) {
            if ( ! receivedText.equals("")) {
                chatListFragment.setChatEditTextContent(receivedText);
                getIntent().removeExtra(Intent.EXTRA_TEXT);
            }
        }
    }

    private void updateLanguageIcon() {

        final String languageCode = Preferences.getCurrentLanguageCode();

        // Every entry whose code matches is applied. If none matches, the icon and text views keep
        // their previous state.
        for (Language l : languages) {

            if (l.code.equals(languageCode)) {

                // An icon id of 0 means the language has no flag drawable, so its code is shown as
                // text instead.
                if (l.icon != 0) {
                    languageIcon.setVisibility(View.VISIBLE);
                    languageText.setVisibility(View.GONE);
                    languageIcon.setImageDrawable(getResources().getDrawable(l.icon));
                } else {
                    languageIcon.setVisibility(View.GONE);
                    languageText.setVisibility(View.VISIBLE);
                    languageText.setText(l.code);
                }
            }
        }

        // The secondary-room badge is updated 750 ms later using the code captured above. The
        // visibility checks run each fade only when the badge actually changes state.
        MainThreadRunner.postDelayed(750L, new Runnable() {

            @Override
            public void run() {
                if (Language.isSecondaryRoom(languageCode)) {
                    languageTextAlt.setText("2");


                    if (languageTextAlt.getVisibility() == View.INVISIBLE) {
                        languageTextAlt.setVisibility(View.VISIBLE);
                        languageTextAlt.startAnimation(AnimationUtils.loadAnimation(CommunityActivityV2.this, android.R.anim.fade_in));

                    }


                }
                else {
                    if (languageTextAlt.getVisibility() == View.VISIBLE) {
                        languageTextAlt.setVisibility(View.INVISIBLE);
                        languageTextAlt.startAnimation(AnimationUtils.loadAnimation(CommunityActivityV2.this, android.R.anim.fade_out));



                    }

                }


            }
        });
    }



    private void subscribeToPushNotifications() {
        QuitNowFirebaseMessagingService.registerPushToken();
    }

    private void handleTrackingIntent() {
        // Only the two known values are tracked, but any non-empty value is removed so the same
        // open is not counted again on the next resume.
        String trackType = getIntent().getStringExtra("extraFrom");
        if (! TextUtils.isEmpty(trackType)) {
            if (trackType.equals("trackNotificationTapped")) {
                tracker.trackNotificationMentionTapped();
            } else if (trackType.equals("trackNotificationReplyed")) {
                tracker.trackNotificationMentionReplied();
            }
            getIntent().removeExtra("extraFrom");
        }
    }

    /**
     * For non-Pro users the ad frame is shown on pages 0 and 1 and hidden on page 2; Pro users
     * never see it. This runs on every page change.
     */
    private void updateAdVisibility() {
        int currentItem = pager.getCurrentItem();
        if(!ProUtil.isPro(this) && (currentItem == 0 || currentItem == 1)) {
            adFrame.setVisibility(View.VISIBLE);
        }
        else {
            adFrame.setVisibility(View.GONE);
        }

    }

    /**
     * The target API annotation only silences lint; the hasForeground checks are what keep
     * setForeground off older devices.
     */
    @TargetApi(23)
    private void updateTabColors() {

        // The current page's tab gets colorSelected and the other two get colorUnselected. Below
        // API 23 the method returns before the highlight drawable is moved. Positions outside 0..2
        // change nothing.
        switch (pager.getCurrentItem()) {
            case 0:
                tabText1.setTextColor(colorSelected);
                tabText2.setTextColor(colorUnselected);
                tabText3.setTextColor(colorUnselected);
                if (!hasForeground) return;
                tabText1.setForeground(tabForeground);
                tabText2.setForeground(null);
                tabText3.setForeground(null);
                break;

            case 1:
                tabText1.setTextColor(colorUnselected);
                tabText2.setTextColor(colorSelected);
                tabText3.setTextColor(colorUnselected);
                if (!hasForeground) return;
                tabText1.setForeground(null);
                tabText2.setForeground(tabForeground);
                tabText3.setForeground(null);
                break;

            case 2:
                tabText1.setTextColor(colorUnselected);
                tabText2.setTextColor(colorUnselected);
                tabText3.setTextColor(colorSelected);
                if (!hasForeground) return;
                tabText1.setForeground(null);
                tabText2.setForeground(null);
                tabText3.setForeground(tabForeground);
                break;
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.section_community;
    }

    @Override
    protected int getTitleColorRes() {
        return R.color.title_community;
    }

    @Override
    protected int getTitleDarkColorRes() {
        return R.color.title_community_dark;
    }

    /**
     * The community fragment's loading state is switched off before page 2 is shown.
     */
    public void openProfileTab() {
        communityFragment.setLoadingEnabled(false);
        pager.setCurrentItem(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        i_2.h.g();
        // Every result goes to FacebookLoginWrapper, whatever its request code, before the avatar
        // codes are checked.
        FacebookLoginWrapper.onActivityResult(requestCode, resultCode, data);

        // 1: photo taken with the camera, 2: picture picked from the gallery
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {

            // The community fragment is prepared and page 2 is shown before the upload starts. Any
            // exception ends this upload attempt with an error message.
            try {
                Uri fileUri;
                if(communityFragment != null) {
                    communityFragment.showLoading();
                    pager.setCurrentItem(2);
                }

                if (requestCode == 1) {
                    // For a camera shot the image is read from the avatar URI rather than from the
                    // result intent.
                    fileUri = OpenPictureMethodDialogListener.getAvatarUri(this);
                } else if (requestCode == 2) {
                    // A gallery result carries its URI in data; a null data throws here and is
                    // handled by the catch below.
                    fileUri = data.getData();
                } else {
                    return;
                }
                UploadAvatarIntentService.start(this, fileUri);

            } catch (Exception e) {
                if (communityFragment != null && communityFragment.isAdded()) {
                    // Brings back the profile form that showLoading hid, as a failed upload does.
                    communityFragment.showMyProfileScreen(true);
                }
                new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(R.string.error_unknown).setPositiveButton(android.R.string.ok, null).show();
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Back presses are handled in priority order: close the emoji panel, then scroll the chat
        // to its end, then scroll Pro mentions to their end. Only after that does the pager step
        // back.
        if(pager.getCurrentItem() == 0 && chatListFragment != null && chatListFragment.isEmojiFragmentVisible()) {
            chatListFragment.hideEmojiFragment();
            return;
        }

        if (pager.getCurrentItem() == 0 && chatListFragment != null && ! chatListFragment.isListAtBottom()) {
            chatListFragment.scrollToBottom(true);
            return;
        }

        if (pager.getCurrentItem() == 1 && mentionsFragment instanceof MentionsFragmentPro && ! ((MentionsFragmentPro) mentionsFragment).isListAtBottom()) {
            ((MentionsFragmentPro) mentionsFragment).scrollToBottom(true);
            return;
        }

        // Page 2 can keep the press by returning false from its onBackPressed. For example, on
        // page 2 with a true result the pager moves to page 1, and on page 0 the activity closes.
        if(pager.getCurrentItem() == 2) {
            if(!communityFragment.onBackPressed()) return;
        } else if (pager.getCurrentItem() <= 0) {
            super.onBackPressed();
            return;
        }
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }






    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_community_v2);

        // Recorded once here and read on every tab colour update.
        hasForeground = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        i_2.h.f();

        // Staff members keep the layout's default theme. A missing user counts as non-staff and
        // gets the applied theme.
        if(Preferences.getUser() == null || !AdminUtils.isStaffMember(Preferences.getUser().getNick())) {
            ActivityThemer.applyTheme(this);
        }
        languages = Arrays.asList(QuitNowGlobals.langNames);

        tabText1 = (TextView) findViewById(R.id.tab_text_1);
        tabText2 = (TextView) findViewById(R.id.tab_text_2);
        tabText3 = (TextView) findViewById(R.id.tab_text_3);
        tabForeground = new HighlightDrawable(this);

        adFrame = (FrameLayout) findViewById(R.id.frame_ad_view);
        loadBannerAd();

        languageIcon = (ImageView) findViewById(R.id.iv_language);

        // Colours are resolved once, so tab updates only set ints.
        colorSelected = ResourcesCompat.getColor(getResources(), android.R.color.white, null);
        colorUnselected = ResourcesCompat.getColor(getResources(), R.color.section_community_dark, null);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // handleDefaultEntry runs only when no page was requested, so an explicit target from the
        // caller wins over the unread-mentions default.
        if (getIntent().getIntExtra("extraForwardToScreen", -1) == -1) {
            handleDefaultEntry();
        }
        SectionsAdapter adapter = new SectionsAdapter(getSupportFragmentManager());

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive while the user moves between them.
        pager.setOffscreenPageLimit(2);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                updateTabColors();

                updateAdVisibility();

                // Opening the mentions page clears the unread state and runs the mentions-opened
                // task on every visit.
                if (position == 1) {
                    Preferences.markMentionsSeen();
                    new MentionsTabOpenedTask().run(CommunityActivityV2.this);
                }

                if (position == 2) {
                    // Gives the profile page the time it was last opened.
                    communityFragment.screenOpenedTimestamp = System.currentTimeMillis();
                }

                PagerTracker.track(CommunityActivityV2.this, pager);
            }
        });
        tabText1.setOnClickListener(new TabClickListener(0));
        tabText2.setOnClickListener(new TabClickListener(1));
        tabText3.setOnClickListener(new TabClickListener(2));


        languageText = (TextView) findViewById(R.id.language);

        languageTextAlt = (TextView) findViewById(R.id.tv_language_alt);
        languageTextAlt.setVisibility(View.INVISIBLE);



        View.OnClickListener languageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog launch is posted to the main thread rather than run inside the click
                // callback.
                MainThreadRunner.post(() -> LanguageChooserDialogFragment.launch(getSupportFragmentManager()));
            }
        };





        findViewById(R.id.ripple_language).setOnClickListener(languageClickListener);

        chatListFragment = ChatFragment.newInstance();
        // On tablets the Pro or free mentions fragment is chosen once, from the Pro state at
        // creation time.
        if(BaseActivity.isTablet) {
            mentionsFragment = ProUtil.isPro(this) ? MentionsFragmentPro.newInstance() : MentionsFragmentFree.newInstance();
        }
        else {
            profileFragment = ProfileFragment.newInstance();
        }
        // This is a separate instance from profileFragment and is the one used on page 2 by
        // onBackPressed, openProfileTab and the avatar upload.
        communityFragment = ProfileFragment.newInstance();


        // Registered for the activity's whole life, paired with unregister in onDestroy, so events
        // arrive even while other screens are on top.
        EventBus.getDefault().register(this);


        View kickButton = findViewById(R.id.bt_chat_admin);
        // The admin button opens the reported-users screen and is shown only when the current nick
        // is in admin mode.
        if(AdminUtils.isAdminMode(Preferences.getNick())) {
            kickButton.setVisibility(View.VISIBLE);
            kickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(CommunityActivityV2.this, AdminReportedUsersActivity.class));
                }
            });
        }
        else {
            kickButton.setVisibility(View.GONE);
        }
        if(getIntent().getData() != null) {
            // A link opened again from the recent-apps list is not validated a second time. Only
            // fresh launches send the email and key query parameters to EmailValidator.
            if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                EmailValidator.validate(getIntent().getData().getQueryParameter("email"), getIntent().getData().getQueryParameter("validationKey"));
            }
        }

        // Pro users are ad-free: their ad frame is hidden.
        boolean adfree = ProUtil.isPro(this);
        if(adfree) {
            adFrame.setVisibility(View.GONE);
        }
        else {
            adFrame.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering here mirrors the registration in onCreate. Events sent after this point no
        // longer reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(CommunityJoinedEvent event) {
        // Joining the community starts a preferences sync.
        new PreferencesSyncStarter().start(this);
    }

    public void onEventMainThread(OpenChatEvent event) {
        // The language badge is refreshed before returning to the chat page.
        updateLanguageIcon();
        pager.setCurrentItem(0);
    }

    public void onEventMainThread(MoveTabEvent event) {
        // event.screen is used directly as the page index.
        pager.setCurrentItem(event.screen);
    }

    public void onEventMainThread(NotificationEvent event) {
        subscribeToPushNotifications();
    }

    public void onEventMainThread(ResetTabEvent event) {
        pager.setCurrentItem(0);
    }

    public void onEventMainThread(UserActivationEvent event) {
        Integer titleResId;
        int messageResId;

        // Success shows a welcome message. Any other result shows the generic error text.
        if (event.isSuccess()) {
            titleResId = R.string.user_activation_welcome;
            messageResId = R.string.user_activation_success;
        } else {
            titleResId = R.string.error;
            messageResId = R.string.error_unknown;
        }
        new AlertDialog.Builder(this).setTitle(titleResId).setMessage(messageResId).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tab colours are refreshed first so they match whichever page the pager restored.
        updateTabColors();
        handleTrackingIntent();
        // The page switch is made before the shared text is placed in the chat fragment.
        forwardToScreenFromIntent();
        handleSharedText();
        updateLanguageIcon();
        // The mention is passed to the chat fragment in a fresh bundle and then removed, so it is
        // shown only once.
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("extraMentionedBy") != null) {
            Bundle b = new Bundle();
            b.putString("extraMentionedBy", getIntent().getExtras().getString("extraMentionedBy"));
            chatListFragment.showMention(b);
            getIntent().removeExtra("extraMentionedBy");
        }
        // The push token is registered again on every resume, as well as when a NotificationEvent
        // arrives.
        subscribeToPushNotifications();
    }


}
