/*
 * Shows an alert dialog that combines a DatePicker with hour and minute NumberPickers, starting
 * from a given Date, and reports the chosen values to an OnDateTimeSetListener when OK is pressed.
 * The initial* fields start as that Date and are overwritten on every picker change, so they track
 * the current selection, and updateTitle formats them into the dialog title. Selectable dates run
 * from today to one day short of a month ahead. The selection is saved to and restored from the
 * instance-state Bundle under the five key constants.
 */
package jp.co.elrivan.baas.framework.presentation.dialogfragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.co.elrivan.baas.R;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener, NumberPicker.OnValueChangeListener {
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String HOUR_OF_DAY = "hourOfDay";
    private static final String MINUTE = "minute";

    private final DatePicker datePicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * These hold the current selection once any picker changes, and updateTitle reads them; the
     * month is zero-based, as in Calendar.
     */
    private int initialYear;
    private int initialMonth;
    private int initialDay;
    private int initialHour;
    private int initialMinute;
    private String[] strings;
    private final OnDateTimeSetListener dateTimeCallBack;
    private final DateFormat titleDateFormat;
    /**
     * A reused calendar used only to build the title.
     */
    private final Calendar calendar;

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DatePicker view, NumberPicker hourOfDayPicker, NumberPicker minuteOfHourPicker, int year, int month, int dayOfMonth, int hourOfDay, int minute);
    }

    public DateTimePickerDialog(Context context, OnDateTimeSetListener callBack, Date dateandtime, boolean min5Mode) {
        super(context);
        this.dateTimeCallBack = callBack;

        // Splits the start Date into fields using the device's default time zone.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(dateandtime);
        initialYear = calendar.get(GregorianCalendar.YEAR);
        initialMonth = calendar.get(GregorianCalendar.MONTH);
        initialDay = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        initialHour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        initialMinute = calendar.get(GregorianCalendar.MINUTE);
        strings = new String[] { "00", "15", "30", "45" };

        titleDateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT);

        this.calendar = Calendar.getInstance();
        // This runs before the views exist, which is fine because it only needs calendar and
        // titleDateFormat, both set above.
        updateTitle();

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // With a null listener, Cancel just dismisses without calling back.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_date_time_picker, null);
        setView(view);

        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // The minimum date is one second before the current time.
        datePicker.setMinDate(System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS);

        // The maximum is today plus one month minus one day, e.g. 9 April when opened on 10 March;
        // opened on 31 January in a non-leap year, the month step gives 28 February and the
        // maximum becomes 27 February.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 1);
        maxDate.add(Calendar.DAY_OF_MONTH, -1);
        datePicker.setMaxDate(maxDate.getTimeInMillis());
        // init sets the starting date and also registers this dialog as the date-change listener.
        datePicker.init(initialYear, initialMonth, initialDay, this);

        hourPicker = (NumberPicker) view.findViewById(R.id.hour_picker);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        // The listener is attached before setValue, but setValue does not fire it, so the title
        // keeps the constructor values.
        hourPicker.setOnValueChangedListener(this);
        hourPicker.setValue(initialHour);

        minutePicker = (NumberPicker) view.findViewById(R.id.minute_picker);
        minutePicker.setMinValue(0);
        // Every minute from 0 to 59 can be chosen.
        minutePicker.setMaxValue(59);

        minutePicker.setOnValueChangedListener(this);
        minutePicker.setValue(initialMinute);
    }

    /**
     * Only the positive button reaches here, since the negative button has no listener.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Do on done click
        if (dateTimeCallBack != null) {
            // Clearing focus first commits a value still being edited in the date picker before
            // its fields are read.
            datePicker.clearFocus();
            // The month is passed one-based (getMonth() + 1), unlike the zero-based month kept in
            // the fields and saved state; April arrives as 4.
            dateTimeCallBack.onDateTimeSet(datePicker, hourPicker, minutePicker, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), hourPicker.getValue(), minutePicker.getValue());
        }
    }
    /**
     * Builds the title from the selection fields; the medium date and short time format shows no
     * seconds.
     */
    private void updateTitle() {
        calendar.set(Calendar.YEAR, initialYear);
        calendar.set(Calendar.MONTH, initialMonth);
        calendar.set(Calendar.DAY_OF_MONTH, initialDay);
        calendar.set(Calendar.HOUR_OF_DAY, initialHour);
        calendar.set(Calendar.MINUTE, initialMinute);
        setTitle(titleDateFormat.format(calendar.getTime()));
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The month is stored zero-based, matching what datePicker.init expects on restore.
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, datePicker.getYear());
        state.putInt(MONTH, datePicker.getMonth());
        state.putInt(DAY, datePicker.getDayOfMonth());
        state.putInt(HOUR_OF_DAY, hourPicker.getValue());
        state.putInt(MINUTE, minutePicker.getValue());
        return state;
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        int hourOfDay = savedInstanceState.getInt(HOUR_OF_DAY);
        int minute = savedInstanceState.getInt(MINUTE);
        datePicker.init(year, month, day, this);
        hourPicker.setValue(hourOfDay);
        minutePicker.setValue(minute);
        // init and setValue fire no listener, so the selection is copied here for the title.
        initialYear = year;
        initialMonth = month;
        initialDay = day;
        initialHour = hourOfDay;
        initialMinute = minute;
        updateTitle();
    }

    /**
     * Called by the DatePicker on each user change; month is zero-based here.
     */
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        initialYear = year;
        initialMonth = month;
        initialDay = dayOfMonth;
        updateTitle();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // One listener serves both pickers and tells them apart by view id; any other id is
        // ignored.
        switch (picker.getId()) {
            case R.id.hour_picker:
                initialHour = newVal;
                updateTitle();
                break;
            case R.id.minute_picker:
                initialMinute = newVal;
                updateTitle();
                break;
        }
    }
}
