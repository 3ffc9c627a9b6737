package com.tencent.lightalk.debug;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes the picked date into its field as year-month-day, the month counted from 1.
 */
class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final ShareAppLogActivity activity;
    final TextView field;

    DatePickerListener(ShareAppLogActivity activity, TextView field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        field.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
