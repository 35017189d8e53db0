/*
 * newInstance packs the selected time and the two bounds into the arguments, which onCreateDialog
 * reads each time the dialog is built. onDateSet clamps the picked day to the picker's window and
 * reports it in milliseconds to the listener given by setListener.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Picks a birthday. The latest date is the last day of the year min, the earliest max years
 * before it; a date outside that range can't be picked.
 */
public class AgePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Kept only in a field, so a recreated dialog has no listener until setListener is called
     * again.
     */
    private AgePickerListener listener;

    public static AgePickerDialog newInstance(long selected, int min, int max) {
        Bundle args = new Bundle();
        args.putLong("selected", selected);
        args.putInt("min", min);
        args.putInt("max", max);
        AgePickerDialog dialog = new AgePickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(AgePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar latest = Calendar.getInstance();
        // The "min" argument is used as the calendar year itself: min 2006 gives 31 December 2006,
        // keeping the current time of day.
        latest.set(getArguments().getInt("min"), Calendar.DECEMBER, 31);
        Calendar earliest = (Calendar) latest.clone();
        // For example, max 62 with min 2006 puts the earliest day at 31 December 1944.
        earliest.add(Calendar.YEAR, -getArguments().getInt("max"));
        Calendar date = Calendar.getInstance();
        long selected = getArguments().getLong("selected");
        // A selected time of 0 means none was given, so the picker opens on the latest allowed
        // day.
        date.setTimeInMillis(selected == 0L ? latest.getTimeInMillis() : selected);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            long time = new GregorianCalendar(year, month, dayOfMonth).getTimeInMillis();
            // Clamps between the picker's min and max dates; with no listener the choice is
            // dropped.
            listener.onDateSelected(Math.max(view.getMinDate(), Math.min(view.getMaxDate(), time)));
        }
    }
}
