package com.dradaro.android.quitnow.usecase.profeaturesboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.navigation.RatingNavigator;
import com.dradaro.android.quitnow.base.util.ScreenTracker;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.adapter.BoardingPagerAdapter;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.pages.BoardingPageFive;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.pages.BoardingPageFour;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.pages.BoardingPageOne;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.pages.BoardingPageThree;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.pages.BoardingPageTwo;
import com.dradaro.android.quitnow.usecase.welcome.pager.WelcomePageTransformer;
import com.viewpagerindicator.CirclePageIndicator;

import d.c.b.a.a.f.f_2;

public class ProFeaturesBoardingActivity extends BaseActivity {

    private CirclePageIndicator indicator;
    private BoardingPagerAdapter adapter;

    private ViewPager viewPager;

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_carousel);
    }

    private void setupViewPager() {
        adapter = new BoardingPagerAdapter(getSupportFragmentManager(),
                BoardingPageOne.newInstance(),
                BoardingPageTwo.newInstance(),
                BoardingPageThree.newInstance(),
                BoardingPageFour.newInstance(),
                BoardingPageFive.newInstance());

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new WelcomePageTransformer());
        viewPager.addOnPageChangeListener(new FadeIndicatorListener());
    }

    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ProFeaturesBoardingActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    protected void goToPreviousPage() {
        int currentPos = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentPos - 1, true);
    }

    @Override
    public void onBackPressed() {
        presenter.onProFeaturesBack(viewPager.getCurrentItem());
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            goToPreviousPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pro_features);
        findViews();
        setupViewPager();
        new ScreenTracker().track(this);

        TextView buttonBuy = (TextView) findViewById(R.id.bt_buy);
        if (f_2.b != null) {
            d.e.a.e_2 builder = d.e.a.e_2.e(getString(R.string.bepro_walkthrough_unlock_everything));
            builder.j("price", f_2.b);
            buttonBuy.setText(builder.b());
        }

        buttonBuy.setOnClickListener(v -> {
            presenter.onBuyClicked();
            RatingNavigator.openBuyPro(ProFeaturesBoardingActivity.this);
        });

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(d.c.b.a.a.f.e_2 event) {
        finish();
    }

    // Fades the page indicator out while scrolling towards the last page
    private class FadeIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position == adapter.getCount() - 2) {
                indicator.setAlpha(1f - positionOffset);
            } else if (position == adapter.getCount() - 1) {
                indicator.setAlpha(0f);
            } else {
                indicator.setAlpha(1f);
            }
        }
    }
}
