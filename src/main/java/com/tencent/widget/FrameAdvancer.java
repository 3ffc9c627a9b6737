/*
 * Runnable that moves the drawable's frameIndex through 0, 1 and 2, back to 0, then requests a
 * redraw.
 */
package com.tencent.widget;

class FrameAdvancer implements Runnable {
   final PhotoLoadingDrawable owner;

   FrameAdvancer(PhotoLoadingDrawable drawable) {
      this.owner = drawable;
   }

   public void run() {
      this.owner.frameIndex = (this.owner.frameIndex + 1) % 3;
      this.owner.invalidateSelf();
   }
}
