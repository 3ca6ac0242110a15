/*
 * Inflates the first welcome layout, starts its number picker at 10 and copies each change into a
 * field that the welcome flow reads through getCigarettesByDay. Only the latest picked value is
 * kept, and a new instance starts again at 10.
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
 * Welcome step that asks how many cigarettes the user smoked a day.
 */
public class WelcomeFragment1CigsByDay extends Fragment {
    private static final int DEFAULT_VALUE = 10;

    private NumberPicker cigsPicker;
    /**
     * Kept from the picker's listener; until the picker changes, getCigarettesByDay sees the
     * default.
     */
    private int currentValue = DEFAULT_VALUE;

    /**
     * Takes no arguments; the starting value comes from DEFAULT_VALUE, not from a bundle.
     */
    public static WelcomeFragment1CigsByDay createInstance() {
        return new WelcomeFragment1CigsByDay();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_1, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cigsPicker = (NumberPicker) view.findViewById(R.id.number_picker_cigs_by_day);
        // Set before the listener is attached, so this starting value never goes through
        // onValueChange; currentValue already equals it.
        cigsPicker.setValue(DEFAULT_VALUE);
        cigsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                // Keeps only the newest value: scrolling from 10 to 12 and then to 15 leaves 15.
                currentValue = newVal;
            }
        });
    }

    public int getCigarettesByDay() {
        return currentValue;
    }
}
