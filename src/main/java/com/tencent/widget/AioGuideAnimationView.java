/*
 * Shows a guide picture: a clock bitmap, optional button, hand, "hi" and mic bitmaps, and a notice
 * text, all placed at fixed dp offsets. While idle, onDraw draws this full frame straight onto the
 * view. After startAnimation, a background thread runs GuideAnimationRunnable, and onDraw instead
 * paints only the off-screen boardBitmap, scaled by scale and faded by boardAlpha. onMeasure
 * records the first measured size as the original size, and onLayout compares later sizes with it
 * to derive scale. The board fields and running are volatile because the animation thread works on
 * this view.
 */
package com.tencent.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.qphone.base.util.QLog;

public class AioGuideAnimationView extends View
{
  private static final int DEFAULT_SIZE = 50;
  private static final String LOG_TAG = "AIOGuideAnimation";
  private static final int STATE_IDLE = 0;
  private static final int STATE_RUNNING = 1;
  /**
   * Off-screen 205x235 dp surface that initBoard creates; it is drawn only while running is true.
   */
  volatile Bitmap boardBitmap;
  volatile Canvas boardCanvas;
  /**
   * Set to true at the start of initBoard, even if creating the bitmap then fails.
   */
  boolean boardReady = false;
  private int boardAlpha = 255;
  /**
   * The clock center in pixels. It is returned by getClockCenter and used to center the notice
   * text horizontally.
   */
  private int clockCenterX = QCallUtils.dpToPx(103.0F, getResources());
  private int clockCenterY = QCallUtils.dpToPx(127.0F, getResources());
  private Bitmap clockBitmap;
  Bitmap clockButtonBitmap;
  Bitmap clockHandBitmap;
  private Context context;
  AnimationListener listener;
  Bitmap hiLeft1Bitmap;
  Bitmap hiLeft2Bitmap;
  Bitmap hiRight1Bitmap;
  Bitmap hiRight2Bitmap;
  Bitmap micLeft1Bitmap;
  Bitmap micLeft2Bitmap;
  Bitmap micRight1Bitmap;
  Bitmap micRight2Bitmap;
  Paint paint = new Paint();
  private String noticeColor = "#898989";
  private String noticeText = getResources().getString(R.string.aio_guide_notice);
  private float noticeTextSize = QCallUtils.dpToPx(18.0F, getResources());
  /**
   * The size from the first onMeasure, kept for later layouts; both values are 0 until then.
   */
  private int originalWidth;
  private int originalHeight;
  volatile boolean running = false;
  private Runnable animRunnable = new GuideAnimationRunnable(this);
  /**
   * A new thread is created on each startAnimation; the previous reference is simply replaced.
   */
  private Thread animThread;
  /**
   * The board scale factor, recomputed in onLayout; it stays 1.0 until a changed layout with a
   * known original size.
   */
  private float scale = 1.0F;
  Handler handler = new GuideAnimationHandler(this);

  public AioGuideAnimationView(Context context)
  {
    super(context);
    init(context);
  }

  public AioGuideAnimationView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public AioGuideAnimationView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * Decodes every bitmap and sets up the text paint. An exception stops loading at that point and
   * is only logged, so the fields after it stay null.
   */
  private void init(Context context)
  {
    this.context = context;
    Resources resources = getResources();
    try
    {
      this.clockBitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_clock);
      this.clockButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_clock_button);
      this.clockHandBitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_clock_hand);
      this.hiLeft1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_hi_left_1);
      this.hiLeft2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_hi_left_2);
      this.hiRight1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_hi_right_1);
      this.hiRight2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_hi_right_2);
      this.micLeft1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_mic_left_1);
      this.micLeft2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_mic_left_2);
      this.micRight1Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_mic_right_1);
      this.micRight2Bitmap = BitmapFactory.decodeResource(resources, R.drawable.aio_guide_mic_right_2);
      this.paint.setColor(Color.parseColor(this.noticeColor));
      this.paint.setStrokeWidth(QCallUtils.dpToPx(1.0F, resources));
      this.paint.setTextSize(this.noticeTextSize);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.e("AIOGuideAnimation", 2, "load clockBitmap error!", e);
    }
  }

  /**
   * Allocates an ARGB_8888 board with the same 205x235 dp as the default measured size, and wraps
   * it in boardCanvas for off-screen drawing.
   */
  final void initBoard()
  {
    this.boardReady = true;
    try
    {
      this.boardBitmap = Bitmap.createBitmap(QCallUtils.dpToPx(205.0F, getResources()), QCallUtils.dpToPx(235.0F, getResources()), Bitmap.Config.ARGB_8888);
      this.boardCanvas = new Canvas(this.boardBitmap);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.e("AIOGuideAnimation", 2, "initBoard error!", e);
    }
  }

  public Point getClockCenter()
  {
    return new Point(this.clockCenterX, this.clockCenterY);
  }

  public int getOriginalHeight()
  {
    return this.originalHeight;
  }

  public int getOriginalWidth()
  {
    return this.originalWidth;
  }

  public boolean isAnimating()
  {
    return this.running;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // While running with no board, or idle with no clockBitmap, nothing is drawn.
    if (canvas == null)
      return;
    if (this.running)
    {
      if (this.boardBitmap != null)
      {
        Matrix matrix = new Matrix();
        // The same factor is used on both axes, so the board keeps its aspect ratio.
        matrix.postScale(this.scale, this.scale);
        Paint boardPaint = new Paint();
        boardPaint.setAlpha(this.boardAlpha);
        canvas.drawBitmap(this.boardBitmap, matrix, boardPaint);
        return;
      }
    }
    else if (this.clockBitmap != null)
    {
      // The idle picture shows every optional part.
      drawFrame(canvas, true, true, true, true);
      return;
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    int width = right - left;
    int height = bottom - top;
    // scale the board so that it covers the laid-out size
    if ((changed) && (this.originalHeight > 0) && (this.originalWidth > 0))
      this.scale = Math.max((float) width / this.originalWidth, (float) height / this.originalHeight);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = measureWidth(widthMeasureSpec);
    int height = measureHeight(heightMeasureSpec);
    setMeasuredDimension(width, height);
    // Only the first measure pass is recorded; later measures while both values are non-zero leave
    // them unchanged.
    if ((this.originalHeight == 0) && (this.originalWidth == 0))
    {
      this.originalHeight = height;
      this.originalWidth = width;
    }
  }

  /**
   * EXACTLY keeps the given size. AT_MOST uses the smaller of 205 dp and the limit. Any other mode
   * uses 205 dp. Example: at density 2, AT_MOST 300 px gives min(410, 300) = 300.
   */
  private int measureWidth(int measureSpec)
  {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    if (mode != View.MeasureSpec.EXACTLY)
    {
      int desired = QCallUtils.dpToPx(205.0F, getResources());
      if (mode == View.MeasureSpec.AT_MOST)
        size = Math.min(desired, size);
      else
        size = desired;
    }
    return size;
  }

  /**
   * Same rules as measureWidth, with a default of 235 dp.
   */
  private int measureHeight(int measureSpec)
  {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    if (mode != View.MeasureSpec.EXACTLY)
    {
      int desired = QCallUtils.dpToPx(235.0F, getResources());
      if (mode == View.MeasureSpec.AT_MOST)
        size = Math.min(desired, size);
      else
        size = desired;
    }
    return size;
  }

  public void setAnimationListener(AnimationListener listener)
  {
    this.listener = listener;
  }

  /**
   * The alpha is passed to Paint.setAlpha on the board, so 0 to 255 is the useful range.
   * invalidate makes the new value visible.
   */
  public void setBoardAlpha(int alpha)
  {
    this.boardAlpha = alpha;
    invalidate();
  }

  /**
   * This only clears the flag; it neither interrupts nor waits for animThread.
   */
  public void stopAnimation()
  {
    this.running = false;
  }

  /**
   * Offsets are dp measured from the view's top-left corner and are not multiplied by scale. Later
   * draws cover earlier ones: clock, button, hand, hi, mic, then text.
   */
  final void drawFrame(Canvas canvas, boolean showHand, boolean showButton, boolean showMic, boolean showHi)
  {
    canvas.drawBitmap(this.clockBitmap, QCallUtils.dpToPx(47.5F, getResources()), QCallUtils.dpToPx(40.0F, getResources()), null);
    if (showButton)
      canvas.drawBitmap(this.clockButtonBitmap, QCallUtils.dpToPx(139.0F, getResources()), QCallUtils.dpToPx(73.0F, getResources()), null);
    if (showHand)
      canvas.drawBitmap(this.clockHandBitmap, QCallUtils.dpToPx(55.0F, getResources()), QCallUtils.dpToPx(81.0F, getResources()), null);
    if (showHi)
    {
      canvas.drawBitmap(this.hiLeft1Bitmap, QCallUtils.dpToPx(49.0F, getResources()), QCallUtils.dpToPx(29.0F, getResources()), null);
      canvas.drawBitmap(this.hiLeft2Bitmap, QCallUtils.dpToPx(64.0F, getResources()), QCallUtils.dpToPx(51.0F, getResources()), null);
      canvas.drawBitmap(this.hiRight1Bitmap, QCallUtils.dpToPx(118.0F, getResources()), QCallUtils.dpToPx(19.0F, getResources()), null);
      canvas.drawBitmap(this.hiRight2Bitmap, QCallUtils.dpToPx(157.0F, getResources()), QCallUtils.dpToPx(50.0F, getResources()), null);
    }
    if (showMic)
    {
      canvas.drawBitmap(this.micLeft1Bitmap, QCallUtils.dpToPx(43.0F, getResources()), QCallUtils.dpToPx(58.0F, getResources()), null);
      canvas.drawBitmap(this.micLeft2Bitmap, QCallUtils.dpToPx(85.0F, getResources()), QCallUtils.dpToPx(15.0F, getResources()), null);
      canvas.drawBitmap(this.micRight1Bitmap, QCallUtils.dpToPx(134.0F, getResources()), QCallUtils.dpToPx(49.0F, getResources()), null);
      canvas.drawBitmap(this.micRight2Bitmap, QCallUtils.dpToPx(147.0F, getResources()), QCallUtils.dpToPx(25.0F, getResources()), null);
    }
    // notice text is centered horizontally under the clock
    float textWidth = this.paint.measureText(this.noticeText);
    // Example: clockCenterX 206 px and text width 300 px give textLeft 206 - 150 = 56.
    int textLeft = (int)(this.clockCenterX - textWidth / 2.0F);
    this.paint.setAntiAlias(true);
    canvas.drawText(this.noticeText, textLeft, QCallUtils.dpToPx(215.0F, getResources()), this.paint);
  }

  /**
   * The running check keeps repeated calls from starting a second thread while one is active.
   */
  public void startAnimation()
  {
    if (!this.running)
    {
      this.running = true;
      this.animThread = new Thread(this.animRunnable);
      this.animThread.start();
    }
  }

  /**
   * The listener type stored by setAnimationListener; it receives the view it belongs to.
   */
  public static abstract interface AnimationListener
  {
    public abstract void onAnimationFinished(AioGuideAnimationView view);
  }
}
