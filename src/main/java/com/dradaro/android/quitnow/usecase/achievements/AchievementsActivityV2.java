/*
 * Shows the achievements screen: a header counter of unlocked over total achievements, and a
 * two-page ViewPager with completed achievements on page 0 and pending ones on page 1. onCreate
 * wires the views, the pager adapter, the two custom tab headers and their click listeners, and it
 * can open a share chooser dialog. updateTab restyles the headers from the pager's current page
 * whenever the page changes and on every resume. Tapping a header or pressing back moves the
 * pager. The adapter returns fragment fields that onCreate fills in after the adapter is attached,
 * so they must be set before the pager asks for its pages.
 */
package com.dradaro.android.quitnow.usecase.achievements;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivityV2;
import com.QuaraRio.dejaloYa.dialogfragment.ChooserDialogFragment;
import com.dradaro.android.quitnow.usecase.achievements.fragment.CompletedAchievementsFragment;
import com.dradaro.android.quitnow.usecase.achievements.fragment.PendingAchievementsFragment;
import com.dradaro.android.quitnow.usecase.achievements.util.AchievementUtils;

import java.util.Locale;

/**
 * Achievements screen that contains 2 tabs, "Completed" and "Pending", managed through a ViewPager.
 */
public class AchievementsActivityV2 extends BaseActivityV2 {

    /**
     * Serves a fixed two pages; its count also sets the offscreen page limit.
     */
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ViewPager viewPager;

    private TextView tabText1;
    private TextView tabText2;
    private View tabLine1;
    private View tabLine2;
    /**
     * Both colours stay 0 until onCreate resolves them; updateTab paints the selected tab white
     * and the other one weedMash.
     */
    private int colorWhite = 0;
    private int colorAchievementsMash = 0;

    /**
     * getItem returns these exact instances instead of creating new ones, so each position always
     * maps to the same fragment object.
     */
    private CompletedAchievementsFragment completedAchievementsFragment = null;
    private PendingAchievementsFragment pendingAchievementsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_achievements_v2);
        // The layout is shared with the grid screen, whose list would cover the tabs.
        findViewById(R.id.recyclerView).setVisibility(View.GONE);
        super.setUpBackArrow();

        setUpUnlockedAchievementsCounter();

        tabText1 = (TextView) findViewById(R.id.tab_text_1);
        tabText2 = (TextView) findViewById(R.id.tab_text_2);
        tabLine1 = findViewById(R.id.tab_line_1);
        tabLine2 = findViewById(R.id.tab_line_2);

        colorWhite = getResources().getColor(android.R.color.white);
        colorAchievementsMash = getResources().getColor(R.color.weedMash);

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(sectionsPagerAdapter);
        // A limit equal to the page count (2) keeps every page attached, so switching tabs never
        // destroys and rebuilds a list.
        viewPager.setOffscreenPageLimit(sectionsPagerAdapter.getCount());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // updateTab re-reads getCurrentItem rather than using the position argument, so
                // the same method also serves onResume.
                updateTab();
            }
        });

        // Index 0 selects the completed page and 1 the pending page, matching the positions in
        // getItem.
        findViewById(R.id.ripple_1).setOnClickListener(new SectionClickListener(0));
        findViewById(R.id.ripple_2).setOnClickListener(new SectionClickListener(1));

        this.completedAchievementsFragment = new CompletedAchievementsFragment();
        this.pendingAchievementsFragment = new PendingAchievementsFragment();

        //Share stored achievement if the intent asks for it
        Bundle extras = getIntent().getExtras();

        // The constant is on the left, so a missing calltype extra (null) simply fails the check;
        // the dialog opens only for the share value.
        if(extras != null && "dialogfragment_share_achievement".equals(extras.getString("dialogfragment_calltype"))) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final ChooserDialogFragment cfd = new ChooserDialogFragment();
            Bundle bundle = new Bundle();
            // The share text is forwarded unchanged from the launching intent, and the content
            // type is fixed to the share-achievement value.
            bundle.putString("dialogfragment_text", extras.getString("dialogfragment_text"));
            bundle.putString("dialogfragment_type_of_content", "dialogfragment_share_achievement");
            cfd.setArguments(bundle);
            cfd.show(fragmentManager, "ACHIEVEMENT_CHOOSER_DIALOG_FRAGMENT");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the header styling in line with the pager when the screen returns to the
        // foreground.
        updateTab();
    }

    /**
     * Only positions 0 and 1 are handled; for example, page 1 makes tab 2 white with its line
     * visible, and tab 1 weedMash with its line invisible, keeping the layout space. Any other
     * position leaves the styling unchanged.
     */
    private void updateTab() {
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            tabText1.setTextColor(colorWhite);
            tabText2.setTextColor(colorAchievementsMash);
            tabLine1.setVisibility(View.VISIBLE);
            tabLine2.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tabText1.setTextColor(colorAchievementsMash);
            tabText2.setTextColor(colorWhite);
            tabLine1.setVisibility(View.INVISIBLE);
            tabLine2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the counter as unlocked over total, for example 12 unlocked of 40 achievements gives
     * "12/40". It is computed once, during onCreate.
     */
    private void setUpUnlockedAchievementsCounter() {
        TextView unlockedAchievements = (TextView) findViewById(R.id.unlockedAchievements);
        int unlocked = AchievementUtils.getCountUnlockedAchievements(this);
        int totalAchievements = AchievementUtils.getAllAchievements(this).size();
        unlockedAchievements.setText(String.valueOf(unlocked) + "/" + String.valueOf(totalAchievements));
    }

    @Override
    protected int getSectionColour() {
        return R.color.section_achievements;
    }

    @Override
    protected int getSectionTitle() {
        return R.string.mainscreen_achievements;
    }

    /**
     * Moves the pager to the fixed page index given at construction.
     */
    class SectionClickListener implements View.OnClickListener {
        private final int index;

        public SectionClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            AchievementsActivityV2.this.viewPager.setCurrentItem(index);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter first looks for a fragment already added under its tag, so this
         * method is consulted only when none exists. Positions outside 0 and 1 return null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = AchievementsActivityV2.this.completedAchievementsFragment;
                    break;
                case 1:
                    fragment = AchievementsActivityV2.this.pendingAchievementsFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Titles are upper-cased with the default locale; any other position yields null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            String s = null;
            switch (position) {
                case 0:
                    s = getString(R.string.achievements_section_title_completed).toUpperCase(l);
                    break;
                case 1:
                    s = getString(R.string.achievements_section_title_pending).toUpperCase(l);
                    break;
            }
            return s;
        }
    }

    /**
     * Back steps one page left before leaving: on page 1 it goes to page 0, and only a back press
     * on page 0 closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * For a non-empty track extra it fires the notification-tapped event only when the value
     * matches TRACK_NOTIFICATION_TAPPED, then removes the extra whatever its value, so a later
     * call does not track it again. A null or empty extra does nothing.
     */
    private void trackNeedEventsBasedInIntentExtras() {
        String extraTrackType = getIntent().getStringExtra(EXTRA_TRACK_TYPE);
        if (!TextUtils.isEmpty(extraTrackType)) {
            if (extraTrackType.equals(TRACK_NOTIFICATION_TAPPED)) {
                tracker.trackNotificationAchievementsTapped();
            }
            getIntent().removeExtra(EXTRA_TRACK_TYPE);
        }
    }

    /**
     * Intent extra key read by trackNeedEventsBasedInIntentExtras.
     */
    public static final String EXTRA_TRACK_TYPE = "extraFrom";
    public static final String TRACK_NOTIFICATION_TAPPED = "trackNotificationTapped";
}
