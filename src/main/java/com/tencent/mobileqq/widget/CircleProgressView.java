/*
 * Draws a circular progress indicator. A full ring is drawn in circleColor, then an arc or filled
 * wedge for progress/max in circleProgressColor, starting at the top, with an optional centered
 * percentage. Appearance comes from styled attributes read once in the constructor and can be
 * changed through setters. setProgress clamps the value and requests a redraw with postInvalidate,
 * and onDraw then renders from the current fields.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.lightalk.ResourceIds;

public class CircleProgressView
  extends View
{
  private static final int STYLE_FILL = 1;
  private static final int STYLE_STROKE = 0;
  private int circleColor;
  private int circleProgressColor;
  private int max;
  private Paint paint = new Paint();
  private int progress;
  private RectF rectF;
  private float roundWidth;
  private boolean showText;
  private int style;
  private int textColor;
  private float textSize;
  
  public CircleProgressView(Context context)
  {
    this(context, null);
  }
  
  public CircleProgressView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public CircleProgressView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // Attribute indices are 0 ring color, 1 progress color, 2 ring width, 3 text color, 4 text
    // size, 5 max, 6 showText and 7 style. The defaults give max 1000, 15 px text, a 5 px ring, no
    // text and the stroke style.
    TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.RoundProgressBar);
    this.circleColor = array.getColor(0, -65536);
    this.circleProgressColor = array.getColor(1, -16711936);
    this.textColor = array.getColor(3, -16711936);
    this.textSize = array.getDimension(4, 15.0F);
    this.roundWidth = array.getDimension(2, 5.0F);
    this.max = array.getInteger(5, 1000);
    this.showText = array.getBoolean(6, false);
    this.style = array.getInt(7, 0);
    array.recycle();
  }
  
  public int getCircleColor()
  {
    return this.circleColor;
  }
  
  public int getCircleProgressColor()
  {
    return this.circleProgressColor;
  }
  
  public synchronized int getMax()
  {
    return this.max;
  }
  
  public synchronized int getProgress()
  {
    return this.progress;
  }
  
  public float getRoundWidth()
  {
    return this.roundWidth;
  }
  
  public int getTextColor()
  {
    return this.textColor;
  }
  
  public float getTextSize()
  {
    return this.textSize;
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Half the width serves as both center coordinates, so the ring is centered vertically only in
    // a square view. The radius is pulled in by half the stroke so the ring's outer edge touches
    // the view edge: width 100 with roundWidth 10 gives center 50 and radius 45.
    int j = getWidth() / 2;
    int i = (int)(j - this.roundWidth / 2.0F);
    this.paint.setColor(this.circleColor);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(this.roundWidth);
    this.paint.setAntiAlias(true);
    canvas.drawCircle(j, j, i, this.paint);
    this.paint.setStrokeWidth(0.0F);
    this.paint.setColor(this.textColor);
    this.paint.setTextSize(this.textSize);
    this.paint.setTypeface(Typeface.DEFAULT_BOLD);
    // Integer percent, truncated: 333 of 1000 shows 33%. A max of 0, which setMax accepts, draws
    // the bare ring only.
    if (this.max == 0) {
      return;
    }
    int k = this.progress * 100 / this.max;
    float f = this.paint.measureText(k + "%");
    // The percentage is drawn only in the stroke style and only above 0%. x centers the measured
    // text, and y adds half the text size to the center as an approximate baseline.
    if ((this.showText) && (k != 0) && (this.style == 0)) {
      canvas.drawText(k + "%", j - f / 2.0F, j + this.textSize / 2.0F, this.paint);
    }
    this.paint.setStrokeWidth(this.roundWidth);
    this.paint.setColor(this.circleProgressColor);
    // Reused across draws; bounds follow the current size and roundWidth.
    if (this.rectF == null) {
      this.rectF = new RectF();
    }
    this.rectF.set(j - i, j - i, j + i, j + i);
    switch (this.style)
    {
    case 0: 
      this.paint.setStyle(Paint.Style.STROKE);
      // The sweep starts at 270 degrees, the top, and turns by whole degrees: 333 of 1000 gives
      // 333*360/1000 = 119.
      canvas.drawArc(this.rectF, 270.0F, this.progress * 360 / this.max, false, this.paint);
      break;
    case 1: 
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      // The fill style draws a pie wedge through the center and skips it at zero progress. Any
      // style other than 0 or 1 draws only the base ring.
      if (this.progress != 0) {
        canvas.drawArc(this.rectF, 270.0F, this.progress * 360 / this.max, true, this.paint);
      }
      break;
    default: 
      break;
    }
  }
  
  public synchronized void resetProgress()
  {
    setProgress(0);
  }
  
  /**
   * Like the other appearance setters, this stores the value without requesting a redraw, so the
   * change shows on the next invalidate.
   */
  public void setCircleColor(int circleColor)
  {
    this.circleColor = circleColor;
  }
  
  public void setCircleProgressColor(int circleProgressColor)
  {
    this.circleProgressColor = circleProgressColor;
  }
  
  /**
   * The current progress is not clamped here, so lowering max below it gives a percentage over 100
   * until setProgress runs again.
   */
  public synchronized void setMax(int max)
  {
    if (max < 0) {
      throw new IllegalArgumentException("max not less than 0");
    }
    this.max = max;
  }
  
  /**
   * Negative values throw, and values above max are cut to max: 1200 with max 1000 stores 1000.
   * Because postInvalidate is used, this may be called from a non-UI thread.
   */
  public synchronized void setProgress(int progress)
  {
    if (progress < 0) {
      throw new IllegalArgumentException("progress not less than 0");
    }
    int i = progress;
    if (progress > this.max) {
      i = this.max;
    }
    if (i <= this.max)
    {
      this.progress = i;
      postInvalidate();
    }
  }
  
  public void setRoundWidth(float roundWidth)
  {
    this.roundWidth = roundWidth;
  }
  
  public void setTextColor(int textColor)
  {
    this.textColor = textColor;
  }
  
  public void setTextSize(float textSize)
  {
    this.textSize = textSize;
  }
}
