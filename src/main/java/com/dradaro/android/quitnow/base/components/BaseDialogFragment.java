/*
 * Base dialog fragment that gives subclasses an EventTracker.
 */
package com.dradaro.android.quitnow.base.components;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradaro.android.quitnow.base.util.EventTracker;

public abstract class BaseDialogFragment extends DialogFragment {
    protected EventTracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created on each view creation, so tracker is null until onCreateView first runs, and
        // subclasses must call super before using it.
        tracker = new EventTracker();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
