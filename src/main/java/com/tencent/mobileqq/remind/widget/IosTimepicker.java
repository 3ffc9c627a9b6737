package com.tencent.mobileqq.remind.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A picker of a point in time made of wheels side by side (for a date: year, month, day), with a
 * confirm button. A TimeConverter turns the wheels' chosen rows into the time; each change of a
 * wheel tells the OnTimeChangedListener the new time.
 */
public class IosTimepicker extends LinearLayout implements WheelView.OnSelectedListener {

    /** Turns the chosen rows of the wheels into a time in milliseconds (-1 when they make none). */
    public interface TimeConverter {
        long getSelectedTime(WheelView[] wheels, int[] indexes);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(long when);
    }

    private WheelView[] wheels = new WheelView[0];
    private TimeConverter converter;
    private OnTimeChangedListener timeListener;
    private int maxDays;

    public IosTimepicker(Context context) {
        this(context, null);
    }

    public IosTimepicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** How many days the day wheel may offer at most. */
    public void setMaxDays(int maxDays) {
        this.maxDays = maxDays;
    }

    /**
     * Builds one wheel per adapter, each on its default row, and a confirm button that runs
     * confirmListener.
     */
    public void setup(Context context, Dialog dialog, OnTimeChangedListener listener,
            View.OnClickListener confirmListener, BaseAdapter[] adapters, int[] defaults,
            TimeConverter converter) {
        removeAllViews();
        this.timeListener = listener;
        this.converter = converter;
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(confirmListener);
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        wheels = new WheelView[adapters.length];
        for (int i = 0; i < adapters.length; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setAdapter(adapters[i]);
            wheel.setSelectedIndex(defaults != null && i < defaults.length ? defaults[i] : 0);
            wheel.setOnSelectedListener(this);
            row.addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            wheels[i] = wheel;
        }
    }

    public void setOnTimePickerSelectListener(OnTimeChangedListener listener) {
        this.timeListener = listener;
    }

    /** The time the wheels show now, by the converter; -1 without one. */
    public long getSelectedTimeInMillis() {
        if (converter == null) {
            return -1;
        }
        int[] indexes = new int[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            indexes[i] = wheels[i].getSelectedIndex();
        }
        return converter.getSelectedTime(wheels, indexes);
    }

    @Override
    public void onItemSelected(WheelView wheel, int index) {
        if (timeListener != null) {
            timeListener.onTimeChanged(getSelectedTimeInMillis());
        }
    }
}
