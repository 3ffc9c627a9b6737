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
      // Only ACTION_UP (1) acts.
      if (action == 1) {
         long packedPosition = this.listView.l(this.listView.getFirstVisiblePosition());
         if (ExpandableListView.b(packedPosition) == 0 || ExpandableListView.b(packedPosition) == 1) {
            int groupPosition = ExpandableListView.c(packedPosition);
            // k(groupPosition) runs only when bB is null or its a(...) returns false.
            if (this.listView.bB == null || !this.listView.bB.a(this.listView, view, groupPosition, this.listView.bu.getGroupId(groupPosition))) {
               this.listView.k(groupPosition);
            }
         }
      }
      // Every event is reported as consumed, including ones that trigger nothing.
      return true;
   }
}
