/*
 * Progress mask: the drawable level (0 to 10000) grows a clear circle from the centre of a rounded
 * rectangle filled with fillPaint, and the level as a whole percentage is drawn as white text in
 * the middle. Region arithmetic cuts the circle out of the rectangle, and drawRegion paints the
 * result rectangle by rectangle.
 */
package com.tencent.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;

import com.tencent.qphone.base.util.QLog;

public class PicSendProgressDrawable extends Drawable
{
  private Paint fillPaint = new Paint(1);
  private Paint textPaint;
  private float cornerRadius;
  public static final String TAG = "AIOSendPicMask";
  
  public PicSendProgressDrawable(int color, float radius, float shadowRadius)
  {
    this.fillPaint.setColor(color);
    this.fillPaint.setAntiAlias(true);
    this.cornerRadius = radius;
    this.textPaint = new Paint();
    this.textPaint.setColor(-1);
    // The text size reuses the corner radius passed in.
    this.textPaint.setTextSize(radius);
    this.textPaint.setAntiAlias(true);
    this.textPaint.setShadowLayer(shadowRadius, 0.0F, 0.0F, 1711276032);
  }
  
  /**
   * Fills the region by drawing each rectangle the RegionIterator splits it into, so its edges are
   * whole-pixel steps.
   */
  private void drawRegion(Canvas canvas, Region region, Paint paint)
  {
    RegionIterator iterator = new RegionIterator(region);
    Rect rect = new Rect();
    while (iterator.next(rect)) {
      canvas.drawRect(rect, paint);
    }
  }
  
  @Override
  public void draw(Canvas canvas)
  {
    long startTime = System.currentTimeMillis();
    int level = getLevel();
    Rect bounds = getBounds();
    int width = bounds.width();
    int height = bounds.height();
    int halfWidth = width / 2;
    int left = bounds.left;
    int top = bounds.top;
    int centerY = height / 2 + top;
    // At level 10000 the radius is half the width; width 200 and level 5000 give radius 50 and the
    // text "50%".
    int circleRadius = level * width / 20000;
    Rect rect = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    Path circlePath = new Path();
    circlePath.addCircle(halfWidth + left, centerY, circleRadius, Path.Direction.CCW);
    Region circleRegion = new Region();
    Region maskRegion = new Region(rect);
    circleRegion.setPath(circlePath, maskRegion);
    Path roundPath = new Path();
    roundPath.addRoundRect(new RectF(rect), this.cornerRadius, this.cornerRadius, Path.Direction.CCW);
    maskRegion.setPath(roundPath, maskRegion);
    // Both regions were clipped to the bounds; XOR leaves the rounded rectangle minus the circle
    // wherever the circle lies inside it.
    maskRegion.op(circleRegion, Region.Op.XOR);
    drawRegion(canvas, maskRegion, this.fillPaint);
    Rect textBounds = new Rect();
    String text = String.valueOf(level / 100) + "%";
    this.textPaint.getTextBounds(text, 0, text.length(), textBounds);
    int textHeight = textBounds.bottom - textBounds.top;
    int halfTextWidth = (textBounds.right - textBounds.left) / 2;
    // x centres the text on the bounds; adding half the text height to centerY sets the baseline
    // so the glyphs sit roughly centred vertically.
    canvas.drawText(text, left + halfWidth - halfTextWidth, textHeight / 2 + centerY, this.textPaint);
    long endTime = System.currentTimeMillis();
    if (QLog.isColorLevel()) {
      QLog.i("AIOSendPicMask", 2, "drawing time: " + (endTime - startTime));
    }
  }
  
  @Override
  public int getOpacity()
  {
    return 0;
  }
  
  @Override
  public void setAlpha(int alpha) {}
  
  @Override
  public void setColorFilter(ColorFilter colorFilter) {}
}
