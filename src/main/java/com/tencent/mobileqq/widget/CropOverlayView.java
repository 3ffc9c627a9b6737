/*
 * Draws a crop frame over an image: a centered hole of cropHelper's clip size, either a circle or
 * a rectangle, with everything outside it dimmed and the hole outlined. getBitmap builds the
 * cropped result by drawing cropHelper's image bitmap through its image matrix, remapped so the
 * helper's restrict rectangle fills an imageWidth by imageHeight output. The constructor registers
 * the view with cropHelper through setRegionView.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CropOverlayView
  extends View
{
  public static final int SHAPE_CIRCLE = 1;
  public static final int SHAPE_RECT = 0;
  Rect borderRect = new Rect();
  private Context context;
  private LoginStore cropHelper;
  final Rect cropRect = new Rect();
  int imageHeight;
  int imageWidth;
  int clipWidth;
  int clipHeight;
  Rect[] outerRects;
  final Paint paint = new Paint();
  int shapeType = 1;
  
  public CropOverlayView(Context context, LoginStore cropHelper, int imageWidth, int imageHeight)
  {
    super(context);
    this.context = context;
    cropHelper.setRegionView(this);
    this.cropHelper = cropHelper;
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
  }
  
  public Bitmap getBitmap()
  {
    Matrix matrix = this.cropHelper.getImageViewMatrix();
    RectF restrictRect = this.cropHelper.getRestrictRect();
    // Shifts the restrict rectangle's corner to the origin, then scales it to the output size. A
    // 300x300 restrict rectangle at (50,100) with a 600x600 output is moved by (-50,-100) and
    // scaled by 2.
    matrix.postTranslate(-restrictRect.left, -restrictRect.top);
    matrix.postScale(this.imageWidth / restrictRect.width(), this.imageHeight / restrictRect.height(), 0.0F, 0.0F);
    // RGB_565 stores no alpha channel, so the result is fully opaque.
    Bitmap bitmap = Bitmap.createBitmap(this.imageWidth, this.imageHeight, Bitmap.Config.RGB_565);
    if (bitmap != null)
    {
      Canvas canvas = new Canvas(bitmap);
      Paint bitmapPaint = new Paint(6);
      canvas.drawBitmap(this.cropHelper.getImageBitmap(), matrix, bitmapPaint);
    }
    return bitmap;
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The clip size is re-read from cropHelper on every draw, and the hole is centered: width 720
    // with clipWidth 600 gives left 60 and right 660.
    if (this.cropHelper != null)
    {
      this.clipWidth = this.cropHelper.getClipWidth();
      this.clipHeight = this.cropHelper.getClipHeight();
    }
    this.cropRect.left = ((getWidth() - this.clipWidth) / 2);
    this.cropRect.right = ((getWidth() + this.clipWidth) / 2);
    this.cropRect.top = ((getHeight() - this.clipHeight) / 2);
    this.cropRect.bottom = ((getHeight() + this.clipHeight) / 2);
    if (1 == this.shapeType)
    {
      this.paint.setColor(1711276032);
      this.paint.setStyle(Paint.Style.FILL);
      // The circle and the outer rectangle run in opposite directions. Under Path's default
      // winding fill, the inside of the circle therefore counts zero and stays undimmed while the
      // rest is filled.
      Path path = new Path();
      float centerY = this.cropRect.top + this.cropRect.height() * 0.5F;
      path.moveTo(getWidth(), centerY);
      path.addArc(new RectF(this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom), 0.0F, -360.0F);
      path.moveTo(getWidth(), centerY);
      path.lineTo(getWidth(), getHeight());
      path.lineTo(0.0F, getHeight());
      path.lineTo(0.0F, 0.0F);
      path.lineTo(getWidth(), 0.0F);
      path.moveTo(getWidth(), centerY);
      path.close();
      canvas.drawPath(path, this.paint);
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(1291845632);
      this.paint.setStrokeWidth(5.0F);
      // A 3 px stroke drawn over a 5 px one on the same circle leaves a 1 px band of the first
      // color on each side of the outline.
      canvas.drawCircle(this.cropRect.left + this.cropRect.width() * 0.5F, centerY, this.cropRect.width() * 0.5F, this.paint);
      this.paint.setColor(-1);
      this.paint.setStrokeWidth(3.0F);
      canvas.drawCircle(this.cropRect.left + this.cropRect.width() * 0.5F, centerY, this.cropRect.width() * 0.5F, this.paint);
      return;
    }
    // Eight rectangles tile the area around cropRect: three above, one on each side and three
    // below, so the dimming never covers the hole.
    this.outerRects = new Rect[] { new Rect(0, 0, this.cropRect.left, this.cropRect.top), new Rect(this.cropRect.left, 0, this.cropRect.right, this.cropRect.top), new Rect(this.cropRect.right, 0, getWidth(), this.cropRect.top), new Rect(0, this.cropRect.top, this.cropRect.left, this.cropRect.bottom), new Rect(this.cropRect.right, this.cropRect.top, getWidth(), this.cropRect.bottom), new Rect(0, this.cropRect.bottom, this.cropRect.left, getHeight()), new Rect(this.cropRect.left, this.cropRect.bottom, this.cropRect.right, getHeight()), new Rect(this.cropRect.right, this.cropRect.bottom, getWidth(), getHeight()) };
    // The border is cropRect grown by 2 px on each side, and it is rebuilt on every draw.
    this.borderRect = new Rect();
    this.borderRect.set(this.cropRect);
    Rect rect = this.borderRect;
    rect.left -= 2;
    rect = this.borderRect;
    rect.right += 2;
    rect = this.borderRect;
    rect.top -= 2;
    rect = this.borderRect;
    rect.bottom += 2;
    this.paint.setColor(1711276032);
    this.paint.setStyle(Paint.Style.FILL);
    int i = 0;
    while (i < this.outerRects.length)
    {
      canvas.drawRect(this.outerRects[i], this.paint);
      i += 1;
    }
    this.paint.setColor(0);
    canvas.drawRect(this.borderRect, this.paint);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(5.0F);
    this.paint.setColor(1291845632);
    canvas.drawRect(this.borderRect, this.paint);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(3.0F);
    this.paint.setColor(-1);
    canvas.drawRect(this.borderRect, this.paint);
  }
  
  /**
   * Any value other than SHAPE_CIRCLE selects the rectangle branch in onDraw. The new shape
   * appears only on the next redraw.
   */
  public void setShapeType(int shapeType)
  {
    this.shapeType = shapeType;
  }
}
