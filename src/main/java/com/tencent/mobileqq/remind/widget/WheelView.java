package com.tencent.mobileqq.remind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * One column of a time picker: a list of its adapter's rows where one row is chosen; tapping a
 * row chooses it and brings it into view.
 */
public class WheelView extends ListView implements AdapterView.OnItemClickListener {

    public interface OnSelectedListener {
        void onItemSelected(WheelView wheel, int index);
    }

    private int selectedIndex;
    private OnSelectedListener selectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Chooses the row at index (kept inside the rows) and shows it. */
    public void setSelectedIndex(int index) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count == 0) {
            selectedIndex = 0;
            return;
        }
        selectedIndex = Math.max(0, Math.min(index, count - 1));
        setItemChecked(selectedIndex, true);
        setSelection(selectedIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSelectedIndex(position);
        if (selectedListener != null) {
            selectedListener.onItemSelected(this, selectedIndex);
        }
    }
}
