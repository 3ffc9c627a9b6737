/*
 * Date picker dialog that clamps each picked date to a range running from 121 years back plus one
 * day up to the day it was built, and keeps the formatted choice in its title. Both constructors
 * work out the same lower bound and system-pattern formatter before setting the first title, and
 * onDateChanged clamps every later change. The today calendar first supplies the upper bound
 * through the field initializers, then serves only as scratch space for building the title.
 */
package com.tencent.lightalk.me;

import android.app.DatePickerDialog;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 生日日历选择对话框
 *  修改原生日历控件，date有效范围从121年前的次日到今天
 */
public class BirthdayPickerDialog extends DatePickerDialog{

    // 当前日期
    private final Calendar today = Calendar.getInstance(Locale.getDefault());

    // 当前年
    private int mYear = today.get(Calendar.YEAR);

    // 当前月
    private int mMonth = today.get(Calendar.MONTH);

    // 当前日
    private int mDay = today.get(Calendar.DAY_OF_MONTH);

    private Calendar minCalendar = Calendar.getInstance();

    // 最小年、月、日
    private final int minYear;
    private final int minMonth;
    private final int minDay;

    // 日期格式
    private final SimpleDateFormat mDateFormat;

    public BirthdayPickerDialog(Context context, OnDateSetListener callBack,
                                int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);

        // 获取121年前的次日
        minCalendar.roll(Calendar.YEAR, -121);
        // roll changes the year field alone; the add of one day that follows may carry into the
        // next month or year, which is why all three fields are read only afterwards.
        minCalendar.add(Calendar.DATE, 1);
        minYear = minCalendar.get(Calendar.YEAR);
        minMonth = minCalendar.get(Calendar.MONTH);
        minDay = minCalendar.get(Calendar.DATE);

        // 日期格式
        String datePattern = Settings.System.getString(context.getContentResolver(),
                Settings.System.DATE_FORMAT);
        // An unset or empty system setting falls back to a year-month-day pattern.
        if (TextUtils.isEmpty(datePattern)) {
            datePattern = "yyyy-MM-dd";
        }
        mDateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
        // The title starts as the date that was passed in.
        today.set(year, monthOfYear, dayOfMonth);
        setTitle(mDateFormat.format(today.getTime()));
    }

    public BirthdayPickerDialog(Context context, int theme, OnDateSetListener listener,
                                int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);

        // 获取121年前的次日
        minCalendar.roll(Calendar.YEAR, -121);
        minCalendar.add(Calendar.DATE, 1);
        minYear = minCalendar.get(Calendar.YEAR);
        minMonth = minCalendar.get(Calendar.MONTH);
        minDay = minCalendar.get(Calendar.DATE);

        String datePattern = Settings.System.getString(context.getContentResolver(),
                Settings.System.DATE_FORMAT);
        if (TextUtils.isEmpty(datePattern)) {
            datePattern = "yyyy-MM-dd";
        }
        mDateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
        today.set(year, monthOfYear, dayOfMonth);
        setTitle(mDateFormat.format(today.getTime()));
    }

    /**
     * Clamps by comparing year, then month, then day, with months zero-based as in Calendar. A
     * date before the lower bound snaps to it, a date after the captured current date snaps to
     * that, and only a clamped date is pushed back into the picker through updateDate. Example: a
     * year equal to minYear with a month one below minMonth sets onChangeMin, and the picker jumps
     * to the lower bound. The title is refreshed in every case.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {

        boolean onChangeMin = false;
        boolean onChangeMax = false;

        // 比最小日期前，置为最小日期
        if (year < minYear) {
            onChangeMin = true;
        } else if (year == minYear) {
            if (month < minMonth) {
                onChangeMin = true;
            } else if (month == minMonth) {
                if (day < minDay) {
                    onChangeMin = true;
                }
            }
        }

        // 比当前日期还晚，置为当前日期
        if (!onChangeMin) {
            if (year > mYear) {
                onChangeMax = true;
            } else if (year == mYear) {
                if (month > mMonth) {
                    onChangeMax = true;
                } else if (month == mMonth) {
                    if (day > mDay) {
                        onChangeMax = true;
                    }
                }
            }
        }

        if(onChangeMin || onChangeMax) {
            if(onChangeMin) {
                year = minYear;
                month = minMonth;
                day = minDay;
            }else {
                year = mYear;
                month = mMonth;
                day = mDay;
            }
            view.updateDate(year,month,day);
        }
        // The fields are set one at a time on the shared calendar, so the title shows the date
        // after any clamping.
        today.set(Calendar.YEAR,year);
        today.set(Calendar.MONTH,month);
        today.set(Calendar.DAY_OF_MONTH,day);
        setTitle(mDateFormat.format(today.getTime()));
    }

}
