package com.tencent.mobileqq.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Shows the system's date picker at a date (month counted from 1).
 */
public class DatePickerHelper {
    public static DatePickerDialog showDatePicker(Context context, int year, int month, int day,
            DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, listener, year, month - 1, day);
        dialog.show();
        return dialog;
    }
}
