/*
 * Feeds seven wizard fragments, built beforehand by the caller, to a ViewPager and relays data
 * between the host and those pages. getItem maps positions 0 to 6 to the stored fields.
 * generateDataModel reads the answers held by pages 1 to 5 into a WizardDataModel. The forward and
 * nick methods pass login and nick-check results to page 6. All reads and relays go to the
 * instances given to the constructor, so those objects must be the pages the caller expects to act
 * on.
 */
package com.dradaro.android.quitnow.usecase.welcome.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradaro.android.quitnow.usecase.community.event.BadApiRequestEvent;
import com.dradaro.android.quitnow.usecase.community.event.FacebookLoginNeedsNick;
import com.dradaro.android.quitnow.usecase.community.event.GetProfileEvent;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment0Initial;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment1CigsByDay;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment2CigsByBox;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment3BoxPrice;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment4YearsSmoking;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment5QuitDate;
import com.dradaro.android.quitnow.usecase.welcome.fragments.WelcomeFragment6Facebook;
import com.dradaro.android.quitnow.usecase.welcome.model.WizardDataModel;

public class WelcomePageAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases in getItem; the pager asks for positions 0 to PAGES_COUNT-1.
     */
    private static final int PAGES_COUNT = 7;

    private final WelcomeFragment0Initial fragment0;
    private final WelcomeFragment1CigsByDay fragment1;
    private final WelcomeFragment2CigsByBox fragment2;
    private final WelcomeFragment3BoxPrice fragment3;
    private final WelcomeFragment4YearsSmoking fragment4;
    private final WelcomeFragment5QuitDate fragment5;
    private final WelcomeFragment6Facebook fragment6;

    public WelcomePageAdapter(FragmentManager fm, WelcomeFragment0Initial fragment0, WelcomeFragment1CigsByDay fragment1, WelcomeFragment2CigsByBox fragment2, WelcomeFragment3BoxPrice fragment3, WelcomeFragment4YearsSmoking fragment4, WelcomeFragment5QuitDate fragment5, WelcomeFragment6Facebook fragment6) {
        super(fm);
        this.fragment0 = fragment0;
        this.fragment1 = fragment1;
        this.fragment2 = fragment2;
        this.fragment3 = fragment3;
        this.fragment4 = fragment4;
        this.fragment5 = fragment5;
        this.fragment6 = fragment6;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        Fragment fragment;
        // Example: position 5 returns fragment5, the quit-date page, while position 7 falls to the
        // default branch and throws.
        switch (position) {
            case 0:
                fragment = fragment0;
                break;
            case 1:
                fragment = fragment1;
                break;
            case 2:
                fragment = fragment2;
                break;
            case 3:
                fragment = fragment3;
                break;
            case 4:
                fragment = fragment4;
                break;
            case 5:
                fragment = fragment5;
                break;
            case 6:
                fragment = fragment6;
                break;
            default:
                throw new IllegalStateException("No welcome page at position "+position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }

    /**
     * Reads each page's current value at call time, so calling this before the user fills the
     * pages yields whatever those fragments hold then. Pages 0 and 6 add nothing to the model.
     */
    public WizardDataModel generateDataModel() {
        return WizardDataModel.builder()
                .cigarettesByDay(fragment1.getCigarettesByDay())
                .cigarettesByBox(fragment2.getCigarrettesByBox())
                .cigarettesBoxPrice(fragment3.getBoxPrice())
                .yearsSmoking(fragment4.getYearsSmoking())
                .quittingDate(fragment5.getQuitDate())
                .build();
    }

    public void forwardLoginEvent(GetProfileEvent event){
        // The event is dropped when fragment6 is null or the event is not ok, so only a successful
        // profile result passes the user's nick on.
        if(fragment6!=null && event.isOk()){
            fragment6.onUserLoggedIn(event.user.getNick());
        }
    }

    public void forwardLoginNeedsNickEvent(FacebookLoginNeedsNick event){
        // Only an ok event hands its Facebook token to page 6 for the nick prompt.
        if(fragment6!=null && event.isOk()){
            fragment6.onFacebookLoginNeedsNick(event.getFacebookToken());
        }
    }

    public void forwardNickExisting(BadApiRequestEvent event){
        // An ok BadApiRequestEvent is treated here as meaning the chosen nick already exists, so
        // page 6 shows the same result as onNickTaken.
        if(fragment6!=null && event.isOk()){
            fragment6.onNickExists();
        }
    }


    /**
     * The nick check answers the activity receives go to the community page.
     */
    public void onNickAvailable(int nick) {
        // The nick argument is ignored. fragment6 is not null-checked in these three methods, so
        // they require the adapter to have been built with a page 6.
        fragment6.onNickAvailable();
    }

    public void onNickTaken() {
        // Uses the same page-6 callback as forwardNickExisting, so a taken nick and an existing
        // nick look the same to the user.
        fragment6.onNickExists();
    }

    public void onNickCheckError() {
        // Tells page 6 that the nick check failed, which it handles apart from the nick being
        // taken.
        fragment6.onNickCheckError();
    }
}
