/*
 * Runs the first-launch questionnaire as a seven-page swipeable wizard that collects smoking
 * habits, a quit date and an optional login. Next and back buttons move between pages, and their
 * labels and visibility follow the page position. Reaching the last page saves the answers from
 * the adapter's data model into Preferences, and Start there closes the activity. Nick-check and
 * login results arrive on the EventBus and are passed on to the adapter. A successful login also
 * saves the profile and schedules an online backup job.
 */
package com.dradaro.android.quitnow.usecase.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.dradaro.android.quitnow.base.facebook.FacebookLoginWrapper;
import com.dradaro.android.quitnow.base.task.checknick.NickAvailableEvent;
import com.dradaro.android.quitnow.base.task.checknick.NickCheckErrorEvent;
import com.dradaro.android.quitnow.base.task.checknick.NickTakenEvent;
import com.dradaro.android.quitnow.base.util.PagerTracker;
import com.dradaro.android.quitnow.usecase.community.event.BadApiRequestEvent;
import com.dradaro.android.quitnow.usecase.community.event.CommunityUserEvent;
import com.dradaro.android.quitnow.usecase.community.event.FacebookLoginNeedsNick;
import com.dradaro.android.quitnow.usecase.community.event.LoginOkEvent;
import com.dradaro.android.quitnow.usecase.community.task.UpdateOnlineBackupJob;
import com.dradaro.android.quitnow.usecase.welcome.adapter.CrossfadePageTransformer;
import com.dradaro.android.quitnow.usecase.welcome.adapter.WelcomePageAdapter;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment0Initial;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment1CigsByDay;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment2CigsByBox;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment3BoxPrice;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment4YearsSmoking;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment5QuitDate;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment6Facebook;
import com.dradaro.android.quitnow.usecase.welcome.model.WizardDataModel;

import d.c.b.a.a.m.i_2;

import de.greenrobot.event.EventBus;

public class WelcomeActivity extends BaseActivity {

    private TextView nextButton;
    private TextView backButton;
    private WelcomePageAdapter pagerAdapter;
    private ViewPager viewPager;

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_carousel);
        nextButton = (TextView) findViewById(R.id.welcome_button_next);
        backButton = (TextView) findViewById(R.id.welcome_button_back);

        nextButton.setOnClickListener(v -> goNext());
        backButton.setOnClickListener(v -> goBack());
    }

    private void setupPager() {
        pagerAdapter = new WelcomePageAdapter(getSupportFragmentManager(),
                WelcomeFragment0Initial.createInstance(),
                WelcomeFragment1CigsByDay.createInstance(),
                WelcomeFragment2CigsByBox.createInstance(),
                WelcomeFragment3BoxPrice.createInstance(),
                WelcomeFragment4YearsSmoking.createInstance(),
                WelcomeFragment5QuitDate.createInstance(),
                WelcomeFragment6Facebook.createInstance());

        viewPager.setAdapter(pagerAdapter);
        // The limit of 20 exceeds the seven pages, so every page fragment stays attached while
        // swiping between them.
        viewPager.setOffscreenPageLimit(20);
        viewPager.setPageTransformer(true, new CrossfadePageTransformer());
        // Two listeners run on each selection. This one sets the button labels and back
        // visibility, while PageChangeHandler handles the fade and saving.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton(position);
                updateBackButton(position);
            }
        });
        viewPager.addOnPageChangeListener(new PageChangeHandler());
        // ViewPager does not call onPageSelected for the initial page, so the first page's back
        // button is hidden here.
        updateBackButton(0);
    }

    /**
     * With seven pages, the last position is 6.
     */
    private boolean isLastPage(int position) {
        return position == pagerAdapter.getCount() - 1;
    }

    private void saveUserProfile() {
        // Numeric answers become strings through string concatenation, so 20 is stored as "20".
        // The Quitter cache is cleared only after all four values are written.
        WizardDataModel draft = pagerAdapter.generateDataModel();
        Preferences.setCigarettesPerDay(draft.getCigarettesByDay() + "");
        Preferences.setCigarettesPerPack(draft.getCigarettesByPack() + "");
        Preferences.setQuitDate(draft.getQuittingDate());
        Preferences.setPackPrice(draft.getCigarettesBoxPrice() + "");
        Quitter.clearCache();
    }

    private void updateBackButton(int position) {
        boolean isFirst = position == 0;
        backButton.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateNextButton(int position) {
        if (isLastPage(position)) {
            nextButton.setText(R.string.global_start);
        } else {
            nextButton.setText(R.string.global_next);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    protected void goBack() {
        int pos = viewPager.getCurrentItem();
        viewPager.setCurrentItem(pos - 1, true);
    }

    /**
     * On the last page the button reads Start and closes the wizard. The answers were already
     * saved when that page was selected.
     */
    protected void goNext() {
        int pos = viewPager.getCurrentItem();
        if (isLastPage(pos)) {
            finish();
        } else {
            viewPager.setCurrentItem(pos + 1, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FacebookLoginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Unlike the back button, this jumps back without animation. On the first page the usual
        // back handling closes the activity.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        bindViews();
        setupPager();
        PagerTracker.track(this);

        // Registration lets the onEventMainThread handlers below receive task results. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        i_2.h.g();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(NickAvailableEvent event) {
        pagerAdapter.onNickAvailable(event.getNick());
    }

    public void onEventMainThread(NickTakenEvent event) {
        pagerAdapter.onNickTaken();
    }

    public void onEventMainThread(NickCheckErrorEvent event) {
        pagerAdapter.onNickCheckError();
    }

    /**
     * A login saves the current answers at once, even before the last page is reached, and then
     * schedules the backup job.
     */
    public void onEventMainThread(LoginOkEvent event) {
        saveUserProfile();
        UpdateOnlineBackupJob.schedule(this);
    }

    public void onEventMainThread(FacebookLoginNeedsNick event) {
        pagerAdapter.forwardLoginNeedsNickEvent(event);
    }

    public void onEventMainThread(BadApiRequestEvent event) {
        pagerAdapter.forwardNickExisting(event);
    }

    public void onEventMainThread(CommunityUserEvent event) {
        // Unsuccessful community user events are dropped without notice.
        if (event.isSuccess()) {
            pagerAdapter.forwardLoginEvent(event);
        }
    }

    private class PageChangeHandler implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the swipe from page 0 towards page 1 fades the back button in. At offset 0.4 it
            // becomes visible with alpha 0.4. Other positions and offset 0 leave it unchanged.
            if (position != 0 || positionOffset <= 0f) return;
            backButton.setVisibility(View.VISIBLE);
            backButton.setAlpha(positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ignore
        }

        @Override
        public void onPageSelected(int position) {
            // Arriving on page 1 restores full opacity, since the fade may have stopped at a
            // fractional alpha.
            if (position == 1) {
                backButton.setAlpha(1f);
            }
            // Saving runs each time the last page is selected, so swiping back and forward again
            // saves the answers again.
            if (isLastPage(position)) {
                saveUserProfile();
            }
        }
    }
}
