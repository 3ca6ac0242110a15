/*
 * Supplies five fragments, built beforehand by the caller, to a ViewPager through
 * FragmentPagerAdapter. The adapter never creates pages itself: getItem returns the stored
 * instance for positions 0 to 4 in order, and getCount reports 5. Adding a page means adding a
 * constructor parameter, a field, a switch case and raising PAGES_COUNT together.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment0;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment1;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment2;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment3;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment4;

public class ProFeaturesBoardingPageAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of cases in getItem, because the pager requests every position from 0
     * to PAGES_COUNT-1; a larger value reaches the throwing default branch.
     */
    private static final int PAGES_COUNT = 5;

    private final ProFeaturesBoardingFragment0 fragment0;
    private final ProFeaturesBoardingFragment1 fragment1;
    private final ProFeaturesBoardingFragment2 fragment2;
    private final ProFeaturesBoardingFragment3 fragment3;
    private final ProFeaturesBoardingFragment4 fragment4;

    public ProFeaturesBoardingPageAdapter(FragmentManager fm, ProFeaturesBoardingFragment0 fragment0, ProFeaturesBoardingFragment1 fragment1, ProFeaturesBoardingFragment2 fragment2, ProFeaturesBoardingFragment3 fragment3, ProFeaturesBoardingFragment4 fragment4) {
        super(fm);
        this.fragment0 = fragment0;
        this.fragment1 = fragment1;
        this.fragment2 = fragment2;
        this.fragment3 = fragment3;
        this.fragment4 = fragment4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // FragmentPagerAdapter calls getItem only when it finds no fragment already attached for
        // that position, and then uses the instance returned here. For example, position 2 returns
        // fragment2 as passed to the constructor, not a new object.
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
            default:
                // Reached for any position outside 0 to 4, such as -1 or 5.
                throw new IllegalStateException("No pro features page at position "+position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGES_COUNT;
    }
}
