/*
 * Implements y.b on top of the RecyclerView's own ViewGroup child list. Adding a view calls
 * k(child) right after addView, and each removal calls j on a child before it leaves. Attach and
 * detach by index go straight to the ViewGroup methods without calling k or j, and b(View) defers
 * to the static RecyclerView.b.
 */
package com.tencent.widget;

import android.view.View;
import android.view.ViewGroup;

class ChildHelperCallbackImpl implements y.b {
   final RecyclerView recyclerView;

   ChildHelperCallbackImpl(RecyclerView view) {
      this.recyclerView = view;
   }

   @Override
   public int a() {
      return this.recyclerView.getChildCount();
   }

   @Override
   public void a(View child, int index) {
      this.recyclerView.addView(child, index);
      this.recyclerView.k(child);
   }

   @Override
   public int a(View child) {
      return this.recyclerView.indexOfChild(child);
   }

   @Override
   public void a(int index) {
      // A null child at the index skips j, but removeViewAt still runs.
      View child = this.recyclerView.getChildAt(index);
      if(child != null) {
         this.recyclerView.j(child);
      }

      this.recyclerView.removeViewAt(index);
   }

   @Override
   public View b(int index) {
      return this.recyclerView.getChildAt(index);
   }

   @Override
   public void b() {
      int count = this.a();

      int index;
      for(index = 0; index < count; ++index) {
         View child = this.b(index);
         this.recyclerView.j(child);
      }

      this.recyclerView.removeAllViews();
   }

   @Override
   public RecyclerView.u b(View child) {
      return RecyclerView.b(child);
   }

   @Override
   public void a(View child, int index, ViewGroup.LayoutParams params) {
      this.recyclerView.attachViewToParent(child, index, params);
   }

   @Override
   public void c(int index) {
      this.recyclerView.detachViewFromParent(index);
   }
}
