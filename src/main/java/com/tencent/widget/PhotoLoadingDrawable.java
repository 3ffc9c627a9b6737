/*
 * Animates a three-dot loading indicator from two bitmaps, one for the highlighted dot and one for
 * the others. setBounds(Rect) lays the dots out and sets ready. From then on each draw paints the
 * dots and posts a FrameAdvancer 240 ms later, which moves frameIndex on and invalidates, so the
 * highlight cycles as long as the drawable keeps being drawn.
 */
package com.tencent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.tencent.lightalk.R;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Array;

public class PhotoLoadingDrawable extends Drawable {
   private static final int CONTENT_WIDTH_DP = 33;
   private static final int DOT_SPACING_DP = 14;
   private static final int Y_OFFSET_DP = 30;
   private Bitmap activeBitmap;
   private Bitmap inactiveBitmap;
   private float density;
   private Handler handler;
   private boolean ready;
   private float[][] dotPositions;
   private Runnable frameTicker;
   int frameIndex;

   public PhotoLoadingDrawable(Context context) {
      this.ready = false;
      this.frameIndex = 0;
      // Creates a float[3][2] with one row per dot, holding its x and y.
      this.dotPositions = (float[][]) Array.newInstance(Float.TYPE, new int[] { 3, 2 });
      this.frameTicker = new FrameAdvancer(this);
      // A Handler built with no arguments uses the constructing thread's Looper, so the drawable
      // must be constructed on a thread that has one.
      this.handler = new Handler();

      try {
         this.density = context.getResources().getDisplayMetrics().density;
         this.activeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.aio_pic_default_loading_blue);
         this.inactiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.aio_pic_default_loading_grey);
      } catch (Throwable error) {
         if (QLog.isColorLevel()) {
            QLog.e("PhotoTimingDrawable", 2, "init bitmap error", error);
         }
      }

   }

   // Draws three dots, highlighting the one at frameIndex, and schedules the next frame.
   public void draw(Canvas canvas) {
      // A missing bitmap, whether decoding threw or returned null, leaves the drawable blank and
      // keeps the ticker from being posted.
      if(this.activeBitmap == null || this.inactiveBitmap == null) {
         return;
      }

      if(this.ready) {
         // Paint flags 1 and 2 add anti-aliasing and bitmap filtering.
         canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
         canvas.drawBitmap(this.frameIndex==0?this.activeBitmap:this.inactiveBitmap, this.dotPositions[0][0], this.dotPositions[0][1], null);
         canvas.drawBitmap(this.frameIndex==1?this.activeBitmap:this.inactiveBitmap, this.dotPositions[1][0], this.dotPositions[1][1], null);
         canvas.drawBitmap(this.frameIndex==2?this.activeBitmap:this.inactiveBitmap, this.dotPositions[2][0], this.dotPositions[2][1], null);
         this.handler.postDelayed(this.frameTicker, 240L);
      }
   }

   public void setAlpha(int i) {
   }

   public void setColorFilter(ColorFilter filter) {
   }

   public int getOpacity() {
      return 0;
   }

   /**
    * Only this Rect overload computes positions, and x is measured from 0 using the width alone.
    * With density 2, width 400 and centerY 300, x is 167, 195 and 223 and y is 360.
    */
   public void setBounds(Rect rect) {
      float dotY = (float)rect.centerY() + (float)30 * this.density;
      this.dotPositions[0][0] = ((float)rect.width() - (float)33 * this.density) / 2.0F;
      this.dotPositions[0][1] = dotY;
      this.dotPositions[1][0] = this.dotPositions[0][0] + (float)14 * this.density;
      this.dotPositions[1][1] = dotY;
      this.dotPositions[2][0] = this.dotPositions[1][0] + (float)14 * this.density;
      this.dotPositions[2][1] = dotY;
      this.ready = true;
      super.setBounds(rect);
   }
}
