package com.tencent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Friend groups in the contact list: group and child positions behind one flat list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableListViewTest {

    private static class Groups extends BaseExpandableListAdapter {
        final int[] children;

        Groups(int... children) {
            this.children = children;
        }

        @Override public int getGroupCount() { return children.length; }
        @Override public int getChildrenCount(int g) { return children[g]; }
        @Override public Object getGroup(int g) { return "group" + g; }
        @Override public Object getChild(int g, int c) { return "child" + g + "." + c; }
        @Override public long getGroupId(int g) { return g; }
        @Override public long getChildId(int g, int c) { return c; }
        @Override public boolean hasStableIds() { return true; }
        @Override public boolean isChildSelectable(int g, int c) { return true; }

        @Override
        public View getGroupView(int g, boolean expanded, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText((String) getGroup(g));
            return view;
        }

        @Override
        public View getChildView(int g, int c, boolean last, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText((String) getChild(g, c));
            return view;
        }
    }

    private ExpandableListView list;
    private Groups groups;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        list = new ExpandableListView(app);
        list.addHeaderView(new View(app));
        groups = new Groups(2, 0, 3);
        list.setAdapter(groups);
    }

    @Test
    public void expandedGroupsShowTheirChildrenInTheFlatList() {
        assertEquals(1 + 3, list.getCount());
        assertTrue(list.expandGroup(0));
        assertTrue(list.expandGroup(2));
        assertFalse(list.expandGroup(2));
        // header, group0, child0.0, child0.1, group1, group2, child2.0, child2.1, child2.2
        assertEquals(9, list.getCount());
        assertEquals("child2.1", list.getItemAtPosition(7));

        long packed = list.getExpandableListPosition(7);
        assertEquals(ExpandableListView.PACKED_POSITION_TYPE_CHILD, ExpandableListView.getPackedPositionType(packed));
        assertEquals(2, ExpandableListView.getPackedPositionGroup(packed));
        assertEquals(1, ExpandableListView.getPackedPositionChild(packed));
        assertEquals(7, list.getFlatListPosition(packed));

        long group0 = list.getExpandableListPosition(1);
        assertEquals(ExpandableListView.PACKED_POSITION_TYPE_GROUP, ExpandableListView.getPackedPositionType(group0));
        assertEquals(0, ExpandableListView.getPackedPositionGroup(group0));

        long group1 = list.getExpandableListPosition(4);
        assertEquals(ExpandableListView.PACKED_POSITION_TYPE_GROUP, ExpandableListView.getPackedPositionType(group1));
        assertEquals(1, ExpandableListView.getPackedPositionGroup(group1));
        assertEquals(-1, ExpandableListView.getPackedPositionChild(group1));

        // The header and positions past the end are no group or child.
        assertEquals(ExpandableListView.PACKED_POSITION_TYPE_NULL,
                ExpandableListView.getPackedPositionType(list.getExpandableListPosition(0)));
        assertEquals(ExpandableListView.PACKED_POSITION_TYPE_NULL,
                ExpandableListView.getPackedPositionType(list.getExpandableListPosition(9)));

        assertTrue(list.collapseGroup(0));
        assertEquals(7, list.getCount());
        assertEquals(-1, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)));
        assertEquals(3, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)));
    }

    @Test
    public void aGroupClickTogglesIt() {
        final List<String> events = new ArrayList<String>();
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                events.add("expand" + groupPosition);
            }
        });
        list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                events.add("collapse" + groupPosition);
            }
        });
        list.performItemClick(null, 3, 2);
        assertTrue(list.isGroupExpanded(2));
        list.performItemClick(null, 3, 2);
        assertFalse(list.isGroupExpanded(2));
        assertEquals("[expand2, collapse2]", events.toString());
    }

    @Test
    public void groupsThatLeaveTheAdapterForgetTheirState() {
        list.expandGroup(2);
        assertEquals(1 + 3 + 3, list.getCount());
        groups.children[2] = 1;
        groups.notifyDataSetChanged();
        assertEquals(1 + 3 + 1, list.getCount());
    }
}
