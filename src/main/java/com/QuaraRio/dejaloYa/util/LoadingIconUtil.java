/*
 * Shows and hides a loading view that spins with the R.anim.loadingrotation animation. Starting
 * does nothing to the animation if one is already attached, so repeated calls do not restart the
 * spin. Stopping clears the animation and sets the view to GONE. A null activity or view is
 * ignored.
 */
package com.QuaraRio.dejaloYa.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.QuaraRio.dejaloYa.R;

public class LoadingIconUtil{
	
	public static void startLoading(Activity a){
		if(a!=null){
			View v = a.findViewById(R.id.loading);
			if(v!=null){	
				Animation rotation = AnimationUtils.loadAnimation( a, R.anim.loadingrotation ); 
				// The animation is loaded on every call but started only when the view has none
				// attached.
				if(v.getAnimation()==null){
					v.startAnimation(rotation);
				}
				v.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Same as the Activity-only form, but for a caller-supplied view instead of R.id.loading.
     */
    public static void startLoading(Activity a, View v){
        if(a!=null && v!=null){
            final Animation rotation = AnimationUtils.loadAnimation(a, R.anim.loadingrotation);
            if(v.getAnimation()==null){
                v.startAnimation(rotation);
            }
            v.setVisibility(View.VISIBLE);
        }
    }


    public static void stopLoading(Activity a){
        if(a!=null){
            stopLoading(a.findViewById(R.id.loading));
        }
    }

    public static void stopLoading(View v){
        if(v!=null){
            v.clearAnimation();
            v.setVisibility(View.GONE);
        }
    }
}
