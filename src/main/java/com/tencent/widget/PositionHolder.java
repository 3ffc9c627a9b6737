/*
 * Pairs a position with an optional RecyclerView.u and a pendingState code; the constructor is
 * private, so holders are built only through the two factories. ofPosition leaves the holder null
 * and the state at 0, while ofViewHolder takes the position from d() and starts at FLAG_UPDATE.
 * pendingState is volatile, so writes are visible to other threads.
 */
package com.tencent.widget;

class PositionHolder {
   static final int FLAG_NONE = 0;
   static final int FLAG_BOUND = 1;
   static final int FLAG_UPDATE = 2;
   static final int FLAG_INVALID = 3;
   static final int FLAG_REMOVED = 4;
   static final int FLAG_CHANGED = 5;
   int position;
   volatile int pendingState;
   RecyclerView.u viewHolder;

   private PositionHolder() {
      this.pendingState = 0;
      this.position = -1;
   }

   static PositionHolder ofPosition(int position) {
      PositionHolder holder = new PositionHolder();
      holder.position = position;
      return holder;
   }

   static PositionHolder ofViewHolder(RecyclerView.u viewHolder) {
      PositionHolder holder = new PositionHolder();
      holder.position = viewHolder.d();
      holder.viewHolder = viewHolder;
      holder.pendingState = FLAG_UPDATE;
      return holder;
   }

   void reset() {
   }
}
