/*
 * Shows a three-digit number on three vertical galleries, one per decimal digit, and moves them in
 * code rather than by touch. initGalleries looks up the three gallery children and gives each an
 * endless 0–9 adapter. setNumber then splits a number into hundreds, tens and ones and passes each
 * digit to setGalleryValue. setGalleryValue scrolls forward to the next position that shows that
 * digit. initGalleries must run before setNumber, because until then the gallery fields are null
 * and setGalleryValue does nothing.
 */
package com.tencent.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;

public class NumberPickerView extends LinearLayout {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NumberPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static final String TAG = "NumberPickerView";

    /**
     * These are null until initGalleries runs, and stay null if a view with the matching id is
     * missing, so every use checks for null first.
     */
    private VerticalGallery hundredsGallery, tensGallery, onesGallery;

    /**
     * InnerAdapter. 用不尽Integer值、0....20亿
     */
    private class InnerAdapter extends BaseAdapter {

        /**
         * The number of distinct labels to cycle through; setupGallery always passes 10, so the
         * labels are 0 to 9.
         */
        private int radix;

        public InnerAdapter(int radixCnt) {
            radix = radixCnt;
        }

        @Override
        public int getCount() {
            // Reporting Integer.MAX_VALUE items lets the gallery keep scrolling forward with no
            // practical end, while getView repeats the same labels.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // The row is inflated only once per recycled view, and its TextView is kept in the
            // view's tag so reused rows skip findViewById.
            if (null == convertView) {
                if (QLog.isDevelopLevel()) {
                    QLog.d(TAG, 4, "InnerAdapter getView convertView == null " + position);
                }
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.randomchat_number_picker_view, null, false);
                tv = (TextView) convertView.findViewById(R.id.Random_chat_record);
                tv.setMaxLines(1);

                convertView.setTag(tv);
            } else {
                tv = (TextView) convertView.getTag();
            }

            // The label wraps with the position, so with radix 10, position 23 shows "3" and
            // position 30 shows "0"; the content description matches it for accessibility.
            String str = "" + (position % radix);
            tv.setText(str);
            tv.setContentDescription(str);

            return convertView;
        }
    }

    /**
     * Call this after the child views exist, for example after inflation, and before setNumber.
     */
    public void initGalleries() {

        hundredsGallery = (VerticalGallery) findViewById(R.id.gallery);
        tensGallery = (VerticalGallery) findViewById(R.id.gallery1);
        onesGallery = (VerticalGallery) findViewById(R.id.gallery2);

        setupGallery(hundredsGallery);
        setupGallery(tensGallery);
        setupGallery(onesGallery);
    }

    private void setupGallery(VerticalGallery gallery) {
        if (null != gallery) {
            gallery.setOrientation(2);
            gallery.setUnselectedAlpha((float) 1.0);
            gallery.setSlotInCenter(true);
            // Returning true consumes every touch, so the user cannot drag the digits; only
            // setNumber moves them.
            gallery.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            InnerAdapter adapter = new InnerAdapter(10);
            gallery.setAdapter(adapter);
        }
    }

    public void setNumber(int number) {

        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "setNumber " + number);
        }
        // Only the last three decimal digits are used: 457 gives 4, 5, 7, and 1234 gives 2, 3, 4.
        int hundreds = (int) ((number / 100) % 10);
        int tens = (int) ((number / 10) % 10);
        int ones = (int) ((number) % 10);

        setGalleryValue(hundredsGallery, hundreds);
        setGalleryValue(tensGallery, tens);
        setGalleryValue(onesGallery, ones);
    }

    /**
     * Moves the gallery forward to the next position that shows the given digit.
     */
    private void setGalleryValue(VerticalGallery gallery, int value) {

        if (null != gallery) {

            int base = 10;
            int curPos = gallery.getSelectedItemPosition();
            if (curPos != value) {

                View view = gallery.getSelectedView();
                int height;
                // Uses the height of the selected item as one step; if no item is selected yet, it
                // falls back to the whole gallery's height.
                if (null != view) {
                    height = view.getHeight();
                } else {
                    height = gallery.getHeight();
                }

                // Moves to the same digit inside the current block of ten, and adds one block if
                // that lands behind, so the gallery only moves forward: from position 23, digit 5
                // gives 25, while digit 1 gives 21, which is raised to 31.
                int newPos = (curPos / base) * base + value;
                if (newPos < curPos) {
                    newPos += base;
                }

                // A zero height means the view has not been laid out yet, so it cannot scroll by
                // pixels and jumps straight to the position instead.
                if (0 == height) {
                    gallery.setSelection(newPos);
                } else {
                    // 滚到下一个
                    int dy = height * (newPos - curPos);
                    // Scroll distance is one item height per position, so going from 23 to 31 with
                    // 40-pixel items scrolls 320 pixels.
                    gallery.scrollByDistance(dy);
                }
            }
        }
    }

}
