/*
 * Shows a swipeable walkthrough of five pro-feature pages with a buy button that opens the
 * purchase flow. onCreate builds the pager and fills the button label with the cached price when
 * it is known. It also registers on the EventBus so that a ProFeaturesPurchasedEvent closes the
 * screen, and onDestroy unregisters. Back steps one page at a time until the first page, and the
 * page indicator fades out as the user nears the last page. Activity results are handed on to
 * QuitNowBillingUtil.
 */
package com.dradaro.android.quitnow.usecase.profeaturesboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.navigation.RatingNavigator;
import com.dradaro.android.quitnow.base.billing.ProFeaturesPurchasedEvent;
import com.dradaro.android.quitnow.base.billing.QuitNowBillingUtil;
import com.dradaro.android.quitnow.base.util.PagerTracker;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.adapter.ProFeaturesBoardingPageAdapter;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment0;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment1;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment2;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment3;
import com.dradaro.android.quitnow.usecase.profeaturesboarding.fragments.ProFeaturesBoardingFragment4;
import com.dradaro.android.quitnow.usecase.welcome.adapter.CrossfadePageTransformer;
import com.squareup.phrase.Phrase;
import com.viewpagerindicator.CirclePageIndicator;

public class ProFeaturesBoardingActivity extends BaseActivity {

    /**
     * Assigned in onCreate only after setupViewPager has registered the fade listener. That
     * listener dereferences it, so it must be set before any page scroll.
     */
    private CirclePageIndicator indicator;
    private ProFeaturesBoardingPageAdapter adapter;

    private ViewPager viewPager;

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_carousel);
    }

    private void setupViewPager() {
        adapter = new ProFeaturesBoardingPageAdapter(getSupportFragmentManager(),
                ProFeaturesBoardingFragment0.createInstance(),
                ProFeaturesBoardingFragment1.createInstance(),
                ProFeaturesBoardingFragment2.createInstance(),
                ProFeaturesBoardingFragment3.createInstance(),
                ProFeaturesBoardingFragment4.createInstance());

        viewPager.setAdapter(adapter);
        // Keeps two pages attached on each side of the current one. From the middle page, all five
        // pages can be alive at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true, new CrossfadePageTransformer());
        viewPager.addOnPageChangeListener(new FadeIndicatorListener());
    }

    public static void launch(Activity activity) {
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
        // The presenter gets the index of the page being left, because it is called before the
        // pager moves.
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
        PagerTracker.track(this);

        TextView buttonBuy = (TextView) findViewById(R.id.bt_buy);
        // When no price has been loaded, the button keeps the text from the layout.
        if (QuitNowBillingUtil.proPrice != null) {
            Phrase builder = Phrase.from(getString(R.string.bepro_walkthrough_unlock_everything));
            builder.put("price", QuitNowBillingUtil.proPrice);
            buttonBuy.setText(builder.format());
        }

        buttonBuy.setOnClickListener(v -> {
            presenter.onBuyClicked();
            // The presenter hears about the click before the buy flow opens. This screen stays
            // open and closes only when the purchase event arrives.
            RatingNavigator.openBuyPro(ProFeaturesBoardingActivity.this);
        });

        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        // Registration lets onEventMainThread receive the purchase event. The matching unregister
        // in onDestroy stops a destroyed activity from receiving it.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(ProFeaturesPurchasedEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed to a fresh QuitNowBillingUtil instance after the base class has
        // handled it.
        new QuitNowBillingUtil().onActivityResult(this, requestCode, resultCode, data);
    }

    // Fades the page indicator out while scrolling towards the last page
    private class FadeIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * With five pages, position 3 is second to last. Scrolling from it towards page 4 at
         * offset 0.25 gives alpha 0.75, which falls to 0 at the end of the swipe. On page 4 the
         * indicator stays hidden, and on pages 0 to 2 it is fully opaque.
         */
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
