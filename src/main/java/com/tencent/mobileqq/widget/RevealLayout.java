/*
 * A RelativeLayout that draws its children only in the right-hand revealFraction of its width,
 * with one 200 ms linear animation shared by show and hide. The animated methods start that
 * animation and attach hideListener only when hiding. The non-animated methods set visibility,
 * hidden and revealFraction directly.
 */
package com.tencent.mobileqq.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tencent.util.DeviceUtils;

public class RevealLayout
  extends RelativeLayout
{
  public static final long ANIM_DURATION_MS = 200L;
  private Animation animation = new FlipAnimation(this);
  private boolean animInitialized = false;
  private Path clipPath = new Path();
  private Animation.AnimationListener hideListener = new HideAnimationListener(this);
  boolean hidden = false;
  float revealFraction = 0.0F;
  
  public RevealLayout(Context context)
  {
    super(context);
    initAnimation();
  }
  
  public RevealLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAnimation();
  }
  
  public RevealLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initAnimation();
  }
  
  private void initAnimation()
  {
    if (!this.animInitialized)
    {
      this.animation.setDuration(200L);
      this.animation.setInterpolator(new LinearInterpolator());
      this.animInitialized = true;
    }
  }
  
  public void hideWithAnimation()
  {
    // Runs only while visible. hidden is set first, so a following showWithAnimation restarts even
    // before the view is gone.
    if (getVisibility() == 0)
    {
      this.hidden = true;
      clearAnimation();
      this.animation.setAnimationListener(this.hideListener);
      startAnimation(this.animation);
    }
  }
  
  public void hideWithoutAnimation()
  {
    clearAnimation();
    this.animation.setAnimationListener(null);
    this.hidden = true;
    setVisibility(GONE);
    this.revealFraction = 0.0F;
  }
  
  /**
   * Changes visibility only; hidden and revealFraction keep their values.
   */
  public void setGone()
  {
    setVisibility(GONE);
  }
  
  @TargetApi(11)
  protected void dispatchDraw(Canvas canvas)
  {
    this.clipPath.reset();
    // The clip starts at width * (1 - revealFraction): width 400 with fraction 0.25 draws x 300 to
    // 400. A fraction of 0 draws nothing, and 1 draws the full width.
    this.clipPath.addRect(getWidth() * (1.0F - this.revealFraction), 0.0F, getWidth(), getBottom(), Path.Direction.CW);
    try
    {
      canvas.clipPath(this.clipPath, Region.Op.INTERSECT);
    }
    catch (Exception e)
    {
      // Fall back to software rendering when clipping fails
      if (DeviceUtils.hasHoneycomb()) {
        setLayerType(1, null);
      }
    }
    super.dispatchDraw(canvas);
  }
  
  public void showWithAnimation()
  {
    if (getVisibility() != 0 || this.hidden)
    {
      this.hidden = false;
      // The listener is cleared so hideListener is not attached to the show animation.
      this.animation.setAnimationListener(null);
      clearAnimation();
      setVisibility(VISIBLE);
      startAnimation(this.animation);
    }
  }
  
  public void showWithoutAnimation()
  {
    clearAnimation();
    this.animation.setAnimationListener(null);
    this.hidden = false;
    setVisibility(VISIBLE);
    this.revealFraction = 1.0F;
  }
}
