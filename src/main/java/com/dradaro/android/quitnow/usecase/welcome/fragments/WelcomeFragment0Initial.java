/*
 * Shows the first welcome page as a static layout with no state, listeners or arguments.
 */
package com.dradaro.android.quitnow.usecase.welcome.fragments;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;

public class WelcomeFragment0Initial extends Fragment{
    public static WelcomeFragment0Initial createInstance(){
        return new WelcomeFragment0Initial();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_welcome_0, container, false);
    }

}
