/*
 * Makes a tap on the pinned header act on the group of the first visible row. On action 1 (up) it
 * looks up that row's packed position and, for packed types 0 and 1, toggles the group unless a
 * group-click listener handles the click. It returns true for every event, so the header consumes
 * down and move events too.
 */
package com.tencent.widget;

import android.view.MotionEvent;
import android.view.View;

class PinnedHeaderTouchListener implements View.OnTouchListener {
   final PinnedHeaderExpandableListView listView;

   PinnedHeaderTouchListener(PinnedHeaderExpandableListView view) {
      this.listView = view;
   }

   public boolean onTouch(View view, MotionEvent event) {
      int action = event.getAction();
      if (action == 1) {
         long packedPosition = this.listView.getExpandableListPosition(this.listView.getFirstVisiblePosition());
         if (ExpandableListView.getPackedPositionType(packedPosition) == 0 || ExpandableListView.getPackedPositionType(packedPosition) == 1) {
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            // The group toggles only when no group-click listener takes the click.
            if (this.listView.onGroupClickListener == null || !this.listView.onGroupClickListener.onGroupClick(this.listView, view, groupPosition, this.listView.expandableAdapter.getGroupId(groupPosition))) {
               this.listView.toggleGroup(groupPosition);
            }
         }
      }
      return true;
   }
}
