/*
 * Lets the user set a box price as whole euros plus cents on two number pickers, and returns it as
 * one decimal number. Each picker's listener copies its new value into a field, and getBoxPrice
 * combines the two fields. The fields start at the defaults, so a price is available even before
 * the view exists or a picker is moved.
 */
package com.dradaro.android.quitnow.usecase.welcome.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuaraRio.dejaloYa.R;
import com.shawnlin.numberpicker.NumberPicker;

public class WelcomeFragment3BoxPrice extends Fragment{
    private static final int DEFAULT_VALUE_EURO = 3;
    private static final int DEFAULT_VALUE_CENTS = 0;

    private NumberPicker eurosPicker;
    private NumberPicker centsPicker;
    /**
     * getBoxPrice reads these fields, not the pickers, so they must start equal to the pickers'
     * initial values.
     */
    private int currentEurosValue = DEFAULT_VALUE_EURO;
    private int currentCentsValue = DEFAULT_VALUE_CENTS;

    public static WelcomeFragment3BoxPrice createInstance() {
        return new WelcomeFragment3BoxPrice();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_3, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(final View view) {
        eurosPicker = (NumberPicker) view.findViewById(R.id.number_picker_euros);
        centsPicker = (NumberPicker) view.findViewById(R.id.number_picker_cents);
        // The pickers get the defaults before any listener is attached, so this setup never writes
        // to the fields and the shown values match them.
        eurosPicker.setValue(DEFAULT_VALUE_EURO);
        centsPicker.setValue(DEFAULT_VALUE_CENTS);
        eurosPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                currentEurosValue = newVal;
            }
        });
        centsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
                currentCentsValue = newVal;
            }
        });
    }

    public double getBoxPrice() {
        // The cents are cast to double first so the division isn't an integer one: 3 euros and 50
        // cents give 3 + 50 / 100.0 = 3.5, where int division would give 3.
        double price = currentEurosValue + ((double)currentCentsValue) / 100;
        return price;
    }
}
