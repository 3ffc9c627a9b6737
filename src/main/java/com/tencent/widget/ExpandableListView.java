/*
 * Lays an ExpandableListAdapter out as a plain list for the XListView base. setAdapter registers
 * the inner FlatAdapter's observer on the given adapter and hands the FlatAdapter to the base, so
 * each data change, expand or collapse rebuilds the flat entry list and notifies the list.
 * expandGroup and collapseGroup edit the shared expandedGroups set, rebuild, then tell the adapter
 * and the listener. getExpandableListPosition and getFlatListPosition translate through the flat
 * entries. performItemClick uses them to turn group-row clicks into toggles, and the static
 * helpers pack and unpack the long positions.
 */
package com.tencent.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of groups that expand to show their children. The adapter's groups and the children of
 * the expanded groups are laid out as one flat list (after the list's header views).
 *
 * A packed position holds a group and a child in one long: bit 63 is the type (0 group,
 * 1 child), bits 32-62 the group, bits 0-31 the child (all ones for a group). PACKED_POSITION_VALUE_NULL
 * (all bits set, which no group or child packs to) stands for no position: a header, a footer or past
 * the end.
 */
public class ExpandableListView extends XListView {

    public static final int PACKED_POSITION_TYPE_GROUP = 0;
    public static final int PACKED_POSITION_TYPE_CHILD = 1;
    public static final int PACKED_POSITION_TYPE_NULL = 2;
    /**
     * getPackedPositionType, getPackedPositionGroup and getPackedPositionChild test for this value
     * first, since its set type bit alone would read as a child.
     */
    public static final long PACKED_POSITION_VALUE_NULL = 0xFFFFFFFFFFFFFFFFL;

    private static final long PACKED_POSITION_MASK_CHILD = 0x00000000FFFFFFFFL;
    private static final long PACKED_POSITION_MASK_GROUP = 0x7FFFFFFF00000000L;
    private static final long PACKED_POSITION_MASK_TYPE = 0x8000000000000000L;
    private static final long PACKED_POSITION_SHIFT_GROUP = 32;
    private static final long PACKED_POSITION_SHIFT_TYPE = 63;
    /**
     * These masks are applied to int arguments promoted to long; the group mask drops the sign, so
     * group -1 becomes 0x7FFFFFFF and can never reach the type bit.
     */
    private static final long PACKED_POSITION_INT_MASK_CHILD = 0xFFFFFFFFL;
    private static final long PACKED_POSITION_INT_MASK_GROUP = 0x7FFFFFFFL;

    ExpandableListAdapter expandableAdapter;
    OnGroupClickListener onGroupClickListener;
    private OnGroupExpandListener onGroupExpandListener;
    private OnGroupCollapseListener onGroupCollapseListener;

    /**
     * Holds the indexes of expanded groups. FlatAdapter.rebuild reads it to decide whose children
     * to list and trims indexes at or past the group count. setAdapter clears it, so a new adapter
     * starts with every group collapsed.
     */
    private final Set<Integer> expandedGroups = new HashSet<Integer>();
    /**
     * This adapter, not the expandable one, is what the base list sees; its observer field is what
     * gets registered on the expandable adapter.
     */
    private final FlatAdapter flatAdapter = new FlatAdapter();

    public ExpandableListView(Context context) {
        this(context, null);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ExpandableListAdapter adapter) {
        // Unregister from the old adapter so its later changes no longer rebuild this list.
        if (expandableAdapter != null) {
            expandableAdapter.unregisterDataSetObserver(flatAdapter.observer);
        }
        expandableAdapter = adapter;
        expandedGroups.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(flatAdapter.observer);
        }
        // Rebuild before super.setAdapter so the base reads the right count; with a null adapter
        // the entries end up empty.
        flatAdapter.rebuild();
        // A null adapter detaches the flat adapter from the base entirely rather than leaving an
        // empty one attached.
        super.setAdapter(adapter == null ? null : flatAdapter);
    }

    /** Turns the edge glow at the ends of the list on or off. */
    public void setEdgeEffectEnabled(boolean enabled) {
        // OVER_SCROLL_IF_CONTENT_SCROLLS shows the glow only when the content is taller than the
        // view.
        setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public boolean isGroupExpanded(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    /** @return false when the group was expanded already */
    public boolean expandGroup(int groupPosition) {
        // Set.add returns false for an already expanded group, so one test both rejects duplicates
        // and records the expansion; a missing adapter or out-of-range index returns before the
        // set is touched.
        if (expandableAdapter == null || groupPosition < 0 || groupPosition >= expandableAdapter.getGroupCount()
                || !expandedGroups.add(groupPosition)) {
            return false;
        }
        // Rebuild before the callbacks so the adapter and listener observe the new row layout.
        flatAdapter.rebuild();
        expandableAdapter.onGroupExpanded(groupPosition);
        if (onGroupExpandListener != null) {
            onGroupExpandListener.onGroupExpand(groupPosition);
        }
        return true;
    }

    /** @return false when the group was collapsed already */
    public boolean collapseGroup(int groupPosition) {
        // remove returns false for a collapsed or unknown group; this works without an adapter
        // too.
        if (!expandedGroups.remove(groupPosition)) {
            return false;
        }
        flatAdapter.rebuild();
        if (expandableAdapter != null) {
            expandableAdapter.onGroupCollapsed(groupPosition);
        }
        if (onGroupCollapseListener != null) {
            onGroupCollapseListener.onGroupCollapse(groupPosition);
        }
        return true;
    }

    /** Collapses an expanded group, expands a collapsed one. */
    public boolean toggleGroup(int groupPosition) {
        // For a collapsed group out of range, expandGroup rejects it and false comes back.
        return isGroupExpanded(groupPosition) ? collapseGroup(groupPosition) : expandGroup(groupPosition);
    }

    /** The packed position of a position of the list (header views included). */
    public long getExpandableListPosition(int flatListPosition) {
        // Example: with 2 headers and group 0 expanded with 3 children, list position 2 is group
        // 0, 3 is child 0 of group 0, and 6 is group 1.
        int index = flatListPosition - getHeaderViewsCount();
        if (index < 0 || index >= flatAdapter.entries.size()) {
            return PACKED_POSITION_VALUE_NULL;
        }
        long entry = flatAdapter.entries.get(index);
        // The high int is the group; the cast of the low 32 bits turns the stored 0xFFFFFFFF of a
        // group row back into -1.
        int group = (int) (entry >> 32);
        int child = (int) entry;
        return child < 0 ? getPackedPositionForGroup(group) : getPackedPositionForChild(group, child);
    }

    /** The position in the list (header views included) of a packed position, or -1 when it is not shown. */
    public int getFlatListPosition(long packedPosition) {
        int type = getPackedPositionType(packedPosition);
        if (type == PACKED_POSITION_TYPE_NULL) {
            return -1;
        }
        int group = getPackedPositionGroup(packedPosition);
        // Group positions are looked up with child -1, matching how rebuild packs group rows.
        int child = type == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packedPosition) : -1;
        // A linear scan of the entries; it finds nothing for a child of a collapsed group or an
        // unknown group.
        int index = flatAdapter.indexOf(group, child);
        return index < 0 ? -1 : index + getHeaderViewsCount();
    }

    public static long getPackedPositionForGroup(int groupPosition) {
        // Example: group 3 packs to 0x00000003FFFFFFFF, with the type bit clear and the child bits
        // all ones.
        return ((groupPosition & PACKED_POSITION_INT_MASK_GROUP) << PACKED_POSITION_SHIFT_GROUP)
                | PACKED_POSITION_MASK_CHILD;
    }

    public static long getPackedPositionForChild(int groupPosition, int childPosition) {
        // Example: group 3, child 2 packs to 0x8000000300000002.
        return (((long) PACKED_POSITION_TYPE_CHILD) << PACKED_POSITION_SHIFT_TYPE)
                | ((groupPosition & PACKED_POSITION_INT_MASK_GROUP) << PACKED_POSITION_SHIFT_GROUP)
                | (childPosition & PACKED_POSITION_INT_MASK_CHILD);
    }

    public static int getPackedPositionType(long packedPosition) {
        if (packedPosition == PACKED_POSITION_VALUE_NULL) {
            return PACKED_POSITION_TYPE_NULL;
        }
        return (packedPosition & PACKED_POSITION_MASK_TYPE) == PACKED_POSITION_MASK_TYPE
                ? PACKED_POSITION_TYPE_CHILD : PACKED_POSITION_TYPE_GROUP;
    }

    public static int getPackedPositionGroup(long packedPosition) {
        if (packedPosition == PACKED_POSITION_VALUE_NULL) {
            return -1;
        }
        // Masking to bits 32-62 before the shift keeps the result non-negative.
        return (int) ((packedPosition & PACKED_POSITION_MASK_GROUP) >> PACKED_POSITION_SHIFT_GROUP);
    }

    public static int getPackedPositionChild(long packedPosition) {
        if (packedPosition == PACKED_POSITION_VALUE_NULL
                || (packedPosition & PACKED_POSITION_MASK_TYPE) != PACKED_POSITION_MASK_TYPE) {
            return -1;
        }
        return (int) (packedPosition & PACKED_POSITION_MASK_CHILD);
    }

    /** A click on a group row expands or collapses it unless its listener takes the click. */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Headers, footers and positions past the end map to the null type and keep the base click
        // behaviour.
        long packed = getExpandableListPosition(position);
        int type = getPackedPositionType(packed);
        if (type == PACKED_POSITION_TYPE_NULL) {
            return super.performItemClick(view, position, id);
        }
        int group = getPackedPositionGroup(packed);
        if (type == PACKED_POSITION_TYPE_GROUP) {
            // A listener returning true consumes the click without toggling. The adapter is
            // non-null here, since a non-null position needs flat entries, which exist only with
            // an adapter.
            if (onGroupClickListener != null
                    && onGroupClickListener.onGroupClick(this, view, group, expandableAdapter.getGroupId(group))) {
                return true;
            }
            // Group clicks report handled whether or not the toggle changed anything, so the base
            // never sees a group-row click.
            toggleGroup(group);
            return true;
        }
        // Child rows get the base click with their list position and combined id.
        return super.performItemClick(view, position, id);
    }

    public void setOnGroupExpandListener(OnGroupExpandListener listener) {
        onGroupExpandListener = listener;
    }

    public void setOnGroupCollapseListener(OnGroupCollapseListener listener) {
        onGroupCollapseListener = listener;
    }

    public interface OnGroupClickListener {
        boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id);
    }

    public interface OnGroupExpandListener {
        void onGroupExpand(int groupPosition);
    }

    public interface OnGroupCollapseListener {
        void onGroupCollapse(int groupPosition);
    }

    /**
     * The groups and the children of expanded groups as one list. Each entry packs the group in
     * its high int and the child (-1 for the group row) in its low int.
     */
    private class FlatAdapter extends BaseAdapter {

        /**
         * Groups appear in ascending order, each expanded group followed directly by its children.
         * The list is rebuilt whole on every change.
         */
        final List<Long> entries = new ArrayList<Long>();

        /**
         * setAdapter registers this observer on the expandable adapter; change and invalidation
         * both rebuild, so the flat list follows the adapter's counts.
         */
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }

            @Override
            public void onInvalidated() {
                rebuild();
            }
        };

        /**
         * Example: 3 groups, expanded {1}, group 1 with 2 children gives (0,-1), (1,-1), (1,0),
         * (1,1), (2,-1). The work grows with the groups plus the children of expanded groups.
         */
        void rebuild() {
            entries.clear();
            if (expandableAdapter != null) {
                int groups = expandableAdapter.getGroupCount();
                for (int g = 0; g < groups; g++) {
                    entries.add(pack(g, -1));
                    if (expandedGroups.contains(g)) {
                        int children = expandableAdapter.getChildrenCount(g);
                        for (int c = 0; c < children; c++) {
                            entries.add(pack(g, c));
                        }
                    }
                }
                // A group that is gone stays collapsed if it comes back.
                expandedGroups.retainAll(validGroups(groups));
            }
            // The base is notified even when there is no adapter, so it drops its old rows.
            notifyDataSetChanged();
        }

        /**
         * Keeps only the expanded indexes below the group count; negative ones never enter,
         * because expandGroup rejects them.
         */
        private Set<Integer> validGroups(int groups) {
            Set<Integer> valid = new HashSet<Integer>();
            for (Integer g : expandedGroups) {
                if (g < groups) {
                    valid.add(g);
                }
            }
            return valid;
        }

        private long pack(int group, int child) {
            // Masking the child stops -1 from sign-extending over the group bits; pack(2, -1) is
            // 0x00000002FFFFFFFF. This layout has no type bit, unlike the public packed positions.
            return (((long) group) << 32) | (child & 0xFFFFFFFFL);
        }

        int indexOf(int group, int child) {
            return entries.indexOf(pack(group, child));
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        private int group(int position) {
            // The arithmetic shift is harmless because groups are never negative.
            return (int) (entries.get(position) >> 32);
        }

        private int child(int position) {
            // The value is unboxed, then narrowed to the low int, so a group row reads as -1.
            return (int) (long) entries.get(position);
        }

        @Override
        public Object getItem(int position) {
            int c = child(position);
            return c < 0 ? expandableAdapter.getGroup(group(position)) : expandableAdapter.getChild(group(position), c);
        }

        @Override
        public long getItemId(int position) {
            int g = group(position);
            int c = child(position);
            long groupId = expandableAdapter.getGroupId(g);
            // Combined ids keep group and child ids from colliding within the one flat list.
            return c < 0 ? expandableAdapter.getCombinedGroupId(groupId)
                    : expandableAdapter.getCombinedChildId(groupId, expandableAdapter.getChildId(g, c));
        }

        @Override
        public boolean hasStableIds() {
            return expandableAdapter != null && expandableAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // Two types, 0 for group rows and 1 for child rows, so the base recycles a group view
            // only into a group row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return child(position) < 0 ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            int c = child(position);
            // Group rows are always enabled so that their click can toggle; child rows ask the
            // adapter.
            return c < 0 || expandableAdapter.isChildSelectable(group(position), c);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because a child row may be unselectable.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int g = group(position);
            int c = child(position);
            if (c < 0) {
                // The expanded flag lets the group view show its state.
                return expandableAdapter.getGroupView(g, expandedGroups.contains(g), convertView, parent);
            }
            // Example: with 3 children, only c == 2 is passed as the last child.
            boolean last = c == expandableAdapter.getChildrenCount(g) - 1;
            return expandableAdapter.getChildView(g, c, last, convertView, parent);
        }
    }
}
