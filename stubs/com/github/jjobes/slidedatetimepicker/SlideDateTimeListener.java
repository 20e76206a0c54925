/*
 * Stand-in for SlideDateTimePicker's listener: gets the picked date and time.
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() { }
}
