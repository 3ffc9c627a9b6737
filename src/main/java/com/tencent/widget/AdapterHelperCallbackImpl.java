/*
 * Implements r.a by relaying every callback to the RecyclerView given at construction. Each
 * int-pair callback calls one RecyclerView method and then sets q_2 to true, except c, which sets
 * r_2. Both op callbacks send their op through dispatchUpdate.
 */
package com.tencent.widget;

class AdapterHelperCallbackImpl implements r.a {
   final RecyclerView recyclerView;

   AdapterHelperCallbackImpl(RecyclerView view) {
      this.recyclerView = view;
   }

   @Override
   public RecyclerView.u a(int position) {
      return this.recyclerView.a(position, true);
   }

   @Override
   public void a(int positionStart, int itemCount) {
      // This is the same call as b except for the final true, and only this path also adds
      // itemCount to p.h.
      this.recyclerView.a(positionStart, itemCount, true);
      this.recyclerView.q_2 = true;
      this.recyclerView.p.h += itemCount;
   }

   @Override
   public void b(int positionStart, int itemCount) {
      this.recyclerView.a(positionStart, itemCount, false);
      this.recyclerView.q_2 = true;
   }

   @Override
   public void c(int fromPosition, int toPosition) {
      this.recyclerView.i(fromPosition, toPosition);
      this.recyclerView.r_2 = true;
   }

   @Override
   public void d(int positionStart, int itemCount) {
      this.recyclerView.h(positionStart, itemCount);
      this.recyclerView.q_2 = true;
   }

   @Override
   public void e(int positionStart, int itemCount) {
      this.recyclerView.g(positionStart, itemCount);
      this.recyclerView.q_2 = true;
   }

   @Override
   public void a(r.b op) {
      this.dispatchUpdate(op);
   }

   void dispatchUpdate(r.b op) {
      int command = op.f;
      switch(command) {
      case 1:
         this.recyclerView.I.b(this.recyclerView, op.g, op.h);
         break;
      case 2:
         this.recyclerView.I.c(this.recyclerView, op.g, op.h);
         break;
      case 3:
         this.recyclerView.I.a(this.recyclerView, op.g, op.h, 1);
         break;
      case 4:
      default:
         break;
      case 0:
         this.recyclerView.I.a(this.recyclerView, op.g, op.h);
      }

   }

   @Override
   public void b(r.b op) {
      this.dispatchUpdate(op);
   }
}
