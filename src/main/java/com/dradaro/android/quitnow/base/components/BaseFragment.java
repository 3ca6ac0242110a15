/*
 * Gives each subclass an EventTracker that is created when its view is created.
 */
package com.dradaro.android.quitnow.base.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dradaro.android.quitnow.base.util.EventTracker;

/**
 * Base of the app's fragments, as BaseDialogFragment is of its dialogs.
 */
public abstract class BaseFragment extends Fragment {
    protected EventTracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracker is null until this runs, so subclasses must call super.onCreateView before
        // they use it.
        tracker = new EventTracker();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
