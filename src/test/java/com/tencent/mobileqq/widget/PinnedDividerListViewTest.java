package com.tencent.mobileqq.widget;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contact list's letter dividers: the section of the top row stays pinned. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedDividerListViewTest {

    /** Sections A (rows 0-4), B (5-6) and C (7-19); each section starts with its divider row. */
    private static class Sections extends PinnedDividerListView.DividerAdapter {
        final int[] starts = {0, 5, 7};
        final List<Integer> bound = new ArrayList<Integer>();

        String sectionOf(int position) {
            int section = 0;
            while (section + 1 < starts.length && starts[section + 1] <= position) {
                section++;
            }
            return String.valueOf((char) ('A' + section));
        }

        @Override public int getCount() { return 20; }
        @Override public Object getItem(int position) { return position; }
        @Override public long getItemId(int position) { return position; }
        @Override public int getDividerLayoutId() { return android.R.layout.simple_list_item_1; }

        @Override
        public boolean isDividerPosition(int position) {
            for (int start : starts) {
                if (start == position) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void bindDivider(View divider, int position) {
            bound.add(position);
            ((TextView) divider.findViewById(android.R.id.text1)).setText(sectionOf(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setText(isDividerPosition(position) ? sectionOf(position) : "row" + position);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return row;
        }
    }

    private PinnedDividerListView list;
    private Sections sections;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PinnedDividerListView(activity, null);
        sections = new Sections();
        list.setAdapter(sections);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 500));
    }

    private String draw() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 500);
        sections.bound.clear();
        list.draw(new Canvas(Bitmap.createBitmap(480, 500, Bitmap.Config.ARGB_8888)));
        return sections.bound.isEmpty() ? "none" : sections.sectionOf(sections.bound.get(0));
    }

    @Test
    public void theTopRowsSectionIsPinned() {
        // The first divider is fully shown at the top: nothing is pinned over it.
        assertEquals("none", draw());
        list.setSelectionFromTop(3, 0);
        assertEquals("A", draw());
        list.setSelectionFromTop(8, -30);
        assertEquals("C", draw());
        list.setSelectionFromTop(6, 0);
        assertEquals("B", draw());
    }

    @Test
    public void changedDataRebindsThePinnedDivider() {
        list.setSelectionFromTop(3, 0);
        assertEquals("A", draw());
        // Section B now starts at row 2, so row 3, still on top, is in it.
        sections.starts[1] = 2;
        sections.notifyDataSetChanged();
        assertEquals("B", draw());
    }
}
