/*
 * Lets the user choose a quit date and time, starting from the moment the fragment was created.
 * One Calendar holds the choice. Tapping the date or time row opens a platform picker dialog
 * seeded from it, and the fragment is itself the dialog's listener: it writes the picked fields
 * back into the Calendar and refreshes the matching label. getQuitDate reads the Calendar at any
 * time, so it returns the creation moment if nothing was picked.
 */
package com.dradaro.android.quitnow.usecase.welcome.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.QuaraRio.dejaloYa.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WelcomeFragment5QuitDate extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{
    /**
     * Both formats and the Calendar use the default time zone, so the labels show the same moment
     * getQuitDate returns.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * The selection starts as the current moment, including its seconds and milliseconds; only
     * hour and minute are ever overwritten later.
     */
    private final Calendar selectedDate = getDefaultDate();
    private TextView timeInput;
    private TextView dateInput;

    public static WelcomeFragment5QuitDate createInstance() {
        return new WelcomeFragment5QuitDate();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_5, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // The labels can only be filled after bindViews has assigned the text views.
        showSelectedDate();
        showSelectedTime();
    }

    private void bindViews(final View view) {
        timeInput = (TextView) view.findViewById(R.id.time_input);
        dateInput = (TextView) view.findViewById(R.id.date_input);
        view.findViewById(R.id.date_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onDateClick();
            }
        });
        view.findViewById(R.id.time_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onTimeClick();
            }
        });
    }

    public Date getQuitDate() {
        // A new Date built from the millis is a separate object, so later picks don't change a
        // Date already handed out.
        return new Date(selectedDate.getTimeInMillis());
    }

    private Calendar getDefaultDate() {
        return Calendar.getInstance();
    }

    private void showSelectedTime() {
        timeInput.setText(timeFormat.format(selectedDate.getTime()));
    }

    private void showSelectedDate() {
        dateInput.setText(dateFormat.format(selectedDate.getTime()));
    }

    private void onDateClick() {
        int year = selectedDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog takes and reports, so
        // March passes through as 2 both ways.
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(getActivity(), this, year, month, day).show();
    }

    private void onTimeClick() {
        int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        int minute = selectedDate.get(Calendar.MINUTE);
        // true asks for a 24-hour picker, matching the HH:mm label.
        new TimePickerDialog(getActivity(), this, hour, minute, true).show();
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        // Only the date fields change, so an hour and minute picked earlier stay as they are.
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showSelectedDate();
    }

    @Override
    public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
        // Only hour and minute are set, so a date picked earlier is kept.
        selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDate.set(Calendar.MINUTE, minute);
        showSelectedTime();
    }
}
