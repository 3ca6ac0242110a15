/*
 * Inflates the years-smoking welcome page, starts its number picker at DEFAULT_VALUE and copies
 * each value the picker reports into currentValue. getYearsSmoking reads that field, so it answers
 * even if the view was never created or the picker never moved.
 */
package com.dradaro.android.quitnow.usecase.welcome.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.QuaraRio.dejaloYa.R;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Welcome step that asks for how many years the user smoked.
 */
public class WelcomeFragment4YearsSmoking extends Fragment {
    private static final int DEFAULT_VALUE = 10;

    private NumberPicker yearsPicker;
    /**
     * Starts at DEFAULT_VALUE so an untouched picker still yields 10, and only the picker's
     * listener changes it.
     */
    private int currentValue = DEFAULT_VALUE;

    public static WelcomeFragment4YearsSmoking createInstance() {
        return new WelcomeFragment4YearsSmoking();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_4, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        yearsPicker = (NumberPicker) view.findViewById(R.id.number_picker_years_smoking);
        // Shows the same starting value that currentValue already holds, so the screen and the
        // returned value agree before any change.
        yearsPicker.setValue(DEFAULT_VALUE);
        yearsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                currentValue = newVal;
            }
        });
    }

    /**
     * Widened to double: a picker left at 7 gives 7.0.
     */
    public double getYearsSmoking() {
        return currentValue;
    }
}
