/*
 * Stacks a date picker over a time picker set to 24-hour mode, and turns their values into
 * fixed-width strings on request.
 */
package cn.garnotra.ilife.android.public_ui.ilife_date_time_picker;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * A date picker above a 24-hour time picker. The picked date reads as "yyyy-MM-dd" and the time
 * as "HH:mm".
 */
public class IlifeDateTimePicker extends LinearLayout {

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public IlifeDateTimePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(datePicker);
        addView(timePicker);
    }

    public String getYearMonth() {
        // getMonth counts from 0, hence the +1: January reads as "01". Locale.US keeps the digits
        // ASCII whatever the device locale is.
        return String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    public String getTime() {
        // Hour 9 and minute 5 read as "09:05".
        return String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }
}
