/*
 * Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimePicker: a plain DatePickerDialog
 * then a TimePickerDialog, shown through the given fragment manager; the picked date and time go
 * to the listener's onDateTimeSet, a cancel to onDateTimeCancel.
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private final Builder builder;

    private SlideDateTimePicker(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.listener = builder.listener;
        fragment.calendar.setTime(builder.initialDate != null ? builder.initialDate : new Date());
        fragment.show(builder.fragmentManager, "SlideDateTimePicker");
    }

    public static class PickerFragment extends DialogFragment {
        SlideDateTimeListener listener;
        final Calendar calendar = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = calendar;
            return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    c.set(year, month, day);
                    // The last argument always forces a 24-hour clock, whereas the library follows
                    // the device's 24-hour setting unless told otherwise.
                    TimePickerDialog time = new TimePickerDialog(view.getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            c.set(Calendar.HOUR_OF_DAY, hour);
                            c.set(Calendar.MINUTE, minute);
                            c.set(Calendar.SECOND, 0);
                            if (listener != null)
                                listener.onDateTimeSet(c.getTime());
                        }
                    }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                    time.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onCancelled();
                        }
                    });
                    time.show();
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            onCancelled();
        }

        void onCancelled() {
            if (listener != null)
                listener.onDateTimeCancel();
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        /**
         * The theme is ignored here, while the library uses it to choose its light or dark look.
         */
        public Builder setTheme(int theme) {
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
