package com.dradaro.android.quitnow.usecase.profeaturesunlocked;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.navigation.RatingNavigator;
import com.dradaro.android.quitnow.base.util.ProFeaturesPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.b_2;
import nl.dionsegijn.konfetti.e.c_2;
import nl.dionsegijn.konfetti.e.e_2;

public final class ProFeaturesUnlockedActivity extends BaseActivity {

    private HashMap viewCache;

    public static final ProFeaturesPresenter getPresenter(ProFeaturesUnlockedActivity activity) {
        return activity.presenter;
    }

    public static final void runKonfettiDelayed(ProFeaturesUnlockedActivity activity) {
        activity.launchKonfetti();
    }

    private final void launchKonfetti() {
        int[] colorArray = {R.color.confetti_yellow, R.color.confetti_orange, R.color.confetti_purple, R.color.confetti_pink, android.R.color.white};
        Collection<Integer> colorList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            colorList.add(getColorCompat(colorArray[i]));
        }
        int[] colors = j.o.h_2.k(colorList);
        b_2 particleSystem = ((KonfettiView) findCachedView(ViewIds.viewKonfetti)).a();
        particleSystem.a(Arrays.copyOf(colors, colors.length));
        particleSystem.f(0.0, 359.0);
        particleSystem.i(4.0f, 7.0f);
        particleSystem.g(true);
        particleSystem.j(1500L);
        particleSystem.b(c_2.a, nl.dionsegijn.konfetti.e.b_2.b);
        particleSystem.c(new e_2(8, 4.0f), new e_2(12, 0.0f, 2, null), new e_2(16, 6.0f));
        View konfettiView = findCachedView(ViewIds.viewKonfetti);
        particleSystem.h(-50.0f, konfettiView.getWidth() + 50.0f, -50.0f, -50.0f);
        particleSystem.m(300, 2500L);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final int getColorCompat(int colorRes) {
        return ContextCompat.getColor(getApplicationContext(), colorRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_features_unlocked);
        if (Build.VERSION.SDK_INT >= 19) {
            // translucent status bar
            getWindow().setFlags(67108864, 67108864);
        }
        if (!Preferences.isRatingEnabled()) {
            View view = findCachedView(ViewIds.iv_stars_rating);
            view.setVisibility(4);
            view = findCachedView(ViewIds.tv_rate_the_app);
            view.setVisibility(4);
            view = findCachedView(ViewIds.bt_rate);
            view.setVisibility(4);
        }
        ((TextView) findCachedView(ViewIds.bt_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((TextView) findCachedView(ViewIds.bt_rate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProFeaturesUnlockedActivity.getPresenter(ProFeaturesUnlockedActivity.this).onRateClicked();
                RatingNavigator.openRateApp(ProFeaturesUnlockedActivity.this, "Pro features unlocked");
                Preferences.setAppRated();
                finish();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                runKonfettiDelayed(ProFeaturesUnlockedActivity.this);
            }
        }, 200L);
    }
}
