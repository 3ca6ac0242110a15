/*
 * Celebrates unlocked pro features with a confetti burst and offers buttons to close the screen or
 * rate the app. onCreate wires the buttons and posts launchKonfetti to run 200 ms later.
 * launchKonfetti builds a particle system from the KonfettiView and streams it down from above the
 * top edge. Views are looked up through findCachedView, which stores each id's view in a map after
 * the first findViewById call.
 */
package com.dradaro.android.quitnow.usecase.profeaturesunlocked;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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

import kotlin.collections.CollectionsKt;
import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public final class ProFeaturesUnlockedActivity extends BaseActivity {

    private HashMap viewCache;

    /**
     * These static accessors let the anonymous listener and Runnable in onCreate reach the
     * presenter and the private launchKonfetti.
     */
    public static final ProFeaturesPresenter getPresenter(ProFeaturesUnlockedActivity activity) {
        return activity.presenter;
    }

    public static final void runKonfettiDelayed(ProFeaturesUnlockedActivity activity) {
        activity.launchKonfetti();
    }

    private final void launchKonfetti() {
        // Color resource ids, turned into color ints below. The loop bound of 5 must match this
        // array's length.
        int[] colorArray = {R.color.confetti_yellow, R.color.confetti_orange, R.color.confetti_purple, R.color.confetti_pink, android.R.color.white};
        Collection<Integer> colorList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            colorList.add(getColorCompat(colorArray[i]));
        }
        int[] colors = CollectionsKt.toIntArray(colorList);
        ParticleSystem particleSystem = ((KonfettiView) findCachedView(ViewIds.viewKonfetti)).build();
        particleSystem.addColors(Arrays.copyOf(colors, colors.length));
        // Particles leave in any direction from 0 to 359 degrees at a speed between 4 and 7. Each
        // one fades out over its 1500 ms lifetime.
        particleSystem.setDirection(0.0, 359.0);
        particleSystem.setSpeed(4.0f, 7.0f);
        particleSystem.setFadeOutEnabled(true);
        particleSystem.setTimeToLive(1500L);
        particleSystem.addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE);
        // The middle size keeps the library's default mass, 5.
        particleSystem.addSizes(new Size(8, 4.0f), new Size(12, 5.0f), new Size(16, 6.0f));
        View konfettiView = findCachedView(ViewIds.viewKonfetti);
        particleSystem.setPosition(-50.0f, konfettiView.getWidth() + 50.0f, -50.0f, -50.0f);
        // Emits 300 particles per second for 2.5 seconds.
        particleSystem.streamFor(300, 2500L);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A missing or null entry falls back to findViewById. An id whose view is not found is
        // therefore looked up again on every call.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // INVISIBLE rather than GONE keeps the space of the hidden rating views in the layout.
        if (!Preferences.isRatingEnabled()) {
            View view = findCachedView(ViewIds.iv_stars_rating);
            view.setVisibility(View.INVISIBLE);
            view = findCachedView(ViewIds.tv_rate_the_app);
            view.setVisibility(View.INVISIBLE);
            view = findCachedView(ViewIds.bt_rate);
            view.setVisibility(View.INVISIBLE);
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
                // The app is marked as rated as soon as the rating page is opened, whatever the
                // user then does there, and this screen closes.
                ProFeaturesUnlockedActivity.getPresenter(ProFeaturesUnlockedActivity.this).onRateClicked();
                RatingNavigator.openRateApp(ProFeaturesUnlockedActivity.this, "Pro features unlocked");
                Preferences.setAppRated();
                finish();
            }
        });
        // The Handler is created on the main thread, so the confetti starts there. After the delay
        // the view has usually been laid out, so getWidth in launchKonfetti no longer returns 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                runKonfettiDelayed(ProFeaturesUnlockedActivity.this);
            }
        }, 200L);
    }
}
