/*
 * Runnable that calls l.a() on the RecyclerView when l is non-null, then sets ao to false either
 * way.
 */
package com.tencent.widget;

class AnimationEndRunner implements Runnable {
   final RecyclerView recyclerView;

   AnimationEndRunner(RecyclerView view) {
      this.recyclerView = view;
   }

   public void run() {
      if(this.recyclerView.l != null) {
         this.recyclerView.l.a();
      }

      this.recyclerView.ao = false;
   }
}
