/*
 * Runnable that does nothing unless i_2.d() and P both hold. Then it calls e() when V is set, and
 * otherwise c(), i_2.b(), i() unless R, and a(true), in that order.
 */
package com.tencent.widget;

class LayoutUpdater implements Runnable {
   final RecyclerView recyclerView;

   LayoutUpdater(RecyclerView view) {
      this.recyclerView = view;
   }

   public void run() {
      if(this.recyclerView.i_2.d() && this.recyclerView.P) {
         if(this.recyclerView.V) {
            this.recyclerView.e();
         } else {
            this.recyclerView.c();
            this.recyclerView.i_2.b();
            if(!this.recyclerView.R) {
               this.recyclerView.i();
            }

            this.recyclerView.a(true);
         }
      }

   }
}
