package com.dradaro.android.quitnow.usecase.welcome.adapter;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.QuaraRio.dejaloYa.R;

public class CrossfadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        View carouselObject = view.findViewById(R.id.welcome_object);

        if (position == 0) {  //Do nothing if the top card is centered
            return;
        }

        if (position <= -1 || position >= 1) {  //Do nothing if the top card is out and the secondary is being revealed
            return;
        } else {
            // Shifts the object half as far as the page, against its motion; width 1080 at
            // position 0.5 gives -270. pageWidth / 2 is integer division.
            float value = (-position) * (pageWidth / 2);
            if(carouselObject != null){
                ViewCompat.setTranslationX(carouselObject, value);
            }
        }
    }

}
