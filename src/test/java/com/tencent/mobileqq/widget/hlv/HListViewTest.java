package com.tencent.mobileqq.widget.hlv;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The row of chosen contacts scrolls so the item asked for shows whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HListViewTest {

    private static final int ITEM = 100;
    private static final int WIDTH = 250;

    private static class Items extends BaseAdapter {
        private final int count;

        Items(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return "item " + position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(parent.getContext());
            view.setText((String) getItem(position));
            view.setLayoutParams(new LinearLayout.LayoutParams(ITEM, 50));
            return view;
        }
    }

    private static HListView layOut(int count) {
        HListView row = new HListView(RuntimeEnvironment.getApplication());
        row.setAdapter(new Items(count));
        row.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, WIDTH, 50);
        return row;
    }

    @Test
    public void theLastItemIsScrolledIntoView() {
        HListView row = layOut(5);
        assertEquals(5, row.getChildCount());
        row.setSelection(4);
        // five items of 100 in a row of 250: the last one ends at 500
        assertEquals(500 - WIDTH, row.getScrollX());
        row.setSelection(0);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void anItemAlreadyShownLeavesTheRowWhereItIs() {
        HListView row = layOut(5);
        row.setSelection(1);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void noItemLeavesTheRowWhereItIs() {
        HListView row = layOut(0);
        row.setSelection(-1);
        assertEquals(0, row.getScrollX());
        HListView full = layOut(5);
        full.setSelection(7);
        assertEquals(0, full.getScrollX());
    }
}
