/*
 * Draws an overscroll glow and edge as a time-driven state machine: idle, pull, absorb, recede and
 * pull-decay. onPull, onAbsorb and onRelease set start values, end values, a start time and a
 * duration. Each draw first calls updateState, which eases every value from start to end with a
 * DecelerateInterpolator and moves to the next state once progress reaches 0.999. Both drawables
 * are drawn from y = 0 across the width given to setSize. draw returns true while the effect is
 * not idle, so the caller knows whether to keep redrawing.
 */
package com.tencent.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class OverscrollEdgeEffect
{
  private static final int ABSORB_EDGE_SCALE = 8;
  private static final int ABSORB_GLOW_SCALE = 16;
  private static final int ABSORB_VELOCITY_SCALE = 100;
  private static final float EPSILON = 0.001F;
  private static final float FULL_SCALE = 1.0F;
  private static final float MAX_ABSORB_VELOCITY = 4.0F;
  private static final float MAX_EDGE_ALPHA = 0.8F;
  private static final float MAX_PULL_EDGE = 0.7F;
  private static final float MIN_ABSORB_SCALE = 0.5F;
  private static final float MIN_EDGE_ALPHA = 0.5F;
  private static final float MIN_GLOW_ALPHA = 0.5F;
  private static final float MIN_PULL_SCALE = 0.6F;
  private static final int PULL_DECAY_DURATION = 1000;
  private static final int PULL_DISTANCE_SCALE = 7;
  private static final int PULL_DURATION = 167;
  private static final int PULL_EDGE_SCALE = 7;
  private static final float PULL_GLOW_SCALE = 1.1F;
  private static final int RECEDE_DURATION = 1000;
  private static final int STATE_ABSORB = 2;
  private static final int STATE_IDLE = 0;
  private static final int STATE_PULL = 1;
  private static final int STATE_PULL_DECAY = 4;
  private static final int STATE_RECEDE = 3;
  private static final String TAG = "EdgeEffect";
  /**
   * The length of the current phase in milliseconds; updateState divides elapsed time by it.
   */
  private float duration;
  private float edgeAlpha;
  private float edgeEndAlpha;
  private float edgeEndHeight;
  private float edgeHeight;
  private final Drawable edgeDrawable;
  private float edgeStartAlpha;
  private float edgeStartHeight;
  private float glowAlpha;
  private float glowEndAlpha;
  private float glowEndHeight;
  private float glowHeight;
  private final Drawable glowDrawable;
  private float glowStartAlpha;
  private float glowStartHeight;
  private int height;
  private final Interpolator interpolator;
  private float pullDistance;
  private int state = STATE_IDLE;
  private long startTime;
  private int width;
  private final int baseWidth;
  /**
   * 300 dp converted to pixels, rounded by the + 0.5. Example: density 2 gives 600.
   */
  private final int widthThreshold;

  public OverscrollEdgeEffect(Context context)
  {
    this.baseWidth = 300;
    Resources resources = context.getResources();
    this.edgeDrawable = resources.getDrawable(com.tencent.lightalk.R.drawable.overscroll_edge);
    this.glowDrawable = resources.getDrawable(com.tencent.lightalk.R.drawable.overscroll_glow);
    this.widthThreshold = (int)(300.0F * resources.getDisplayMetrics().density + 0.5F);
    this.interpolator = new DecelerateInterpolator();
  }

  public boolean draw(Canvas canvas)
  {
    updateState();
    int edgeIntrinsicHeight = this.edgeDrawable.getIntrinsicHeight();
    this.edgeDrawable.getIntrinsicWidth();
    int glowIntrinsicHeight = this.glowDrawable.getIntrinsicHeight();
    int glowIntrinsicWidth = this.glowDrawable.getIntrinsicWidth();
    // The glow alpha is clamped to 0..1 before it is scaled to 0..255.
    this.glowDrawable.setAlpha((int)(255.0F * Math.max(0.0F, Math.min(this.glowAlpha, 1.0F))));
    // Example: intrinsic size 100x200 with glowHeight 1 gives 100*1*100/200*0.6 = 30 px. The
    // result is capped at 4 times the intrinsic height, here 400.
    int glowBottom = (int)Math.min(glowIntrinsicHeight * this.glowHeight * glowIntrinsicHeight / glowIntrinsicWidth * 0.6F, glowIntrinsicHeight * 4.0F);
    // narrow views get a glow centered at the minimum width
    if (this.width < this.widthThreshold)
    {
      // Example: width 400 and threshold 600 give glowLeft -100 and bounds -100..500, which is 600
      // px wide and centered.
      int glowLeft = (this.width - this.widthThreshold) / 2;
      this.glowDrawable.setBounds(glowLeft, 0, this.width - glowLeft, glowBottom);
    }
    else
    {
      this.glowDrawable.setBounds(0, 0, this.width, glowBottom);
    }
    this.glowDrawable.draw(canvas);
    this.edgeDrawable.setAlpha((int)(255.0F * Math.max(0.0F, Math.min(this.edgeAlpha, 1.0F))));
    // The edge height is its intrinsic height times edgeHeight, so 0 draws nothing.
    int edgeBottom = (int)(edgeIntrinsicHeight * this.edgeHeight);
    if (this.width < this.widthThreshold)
    {
      int edgeLeft = (this.width - this.widthThreshold) / 2;
      this.edgeDrawable.setBounds(edgeLeft, 0, this.width - edgeLeft, edgeBottom);
    }
    else
    {
      this.edgeDrawable.setBounds(0, 0, this.width, edgeBottom);
    }
    this.edgeDrawable.draw(canvas);
    // Checked after updateState, so the recede phase ending in this frame already returns false.
    return this.state != STATE_IDLE;
  }

  /**
   * Only the state changes. The interpolation values are kept, and the next call that sets a new
   * state overwrites them.
   */
  public void finish()
  {
    this.state = STATE_IDLE;
  }

  public boolean isFinished()
  {
    return this.state == STATE_IDLE;
  }

  /**
   * Starts a fling-driven absorb phase from zero height up to end values that grow with speed.
   */
  public void onAbsorb(int velocity)
  {
    this.state = STATE_ABSORB;
    // Speeds below 100 in magnitude count as 100.
    int i = Math.max(100, Math.abs(velocity));
    this.startTime = AnimationUtils.currentAnimationTimeMillis();
    // Example: velocity 2000 gives 0.1 + 60 = 60.1 ms.
    this.duration = (0.1F + i * 0.03F);
    this.edgeStartAlpha = 0.0F;
    this.edgeStartHeight = 0.0F;
    this.edgeHeight = 0.0F;
    this.glowStartAlpha = 0.5F;
    this.glowStartHeight = 0.0F;
    // Because i is at least 100, i*8 is always above 1, so both edge end values come out as 1.
    this.edgeEndAlpha = Math.max(0, Math.min(i * 8, 1));
    this.edgeEndHeight = Math.max(0.5F, Math.min(i * 8, 1.0F));
    // i/100 is integer division. Example: i 100 gives 0.025 + 1*100*0.00015 = 0.04, and i 2000
    // gives 6.025, capped to 1.75.
    this.glowEndHeight = Math.min(0.025F + i / 100 * i * 0.00015F, 1.75F);
    // Below i 3125 the product is under 0.5, so the end alpha stays 0.5; from 5000 upward it is
    // capped at 0.8.
    this.glowEndAlpha = Math.max(this.glowStartAlpha, Math.min(i * 16 * 1e-05F, 0.8F));
  }

  public void onPull(float deltaDistance)
  {
    long now = AnimationUtils.currentAnimationTimeMillis();
    // a decaying pull is not interrupted until its duration has passed
    if ((this.state == STATE_PULL_DECAY) && (now - this.startTime < this.duration))
      return;
    // Entering a pull from any other state restarts glowHeight at 1 before the change is applied.
    if (this.state != STATE_PULL)
      this.glowHeight = 1.0F;
    this.state = STATE_PULL;
    this.startTime = now;
    this.duration = PULL_DURATION;
    // The pull distance accumulates across calls until onRelease clears it.
    this.pullDistance = (deltaDistance + this.pullDistance);
    float distance = Math.abs(this.pullDistance);
    // Example: accumulated distance 0.05 gives alpha 0.6, since alpha is clamped to 0.6..0.8.
    float alpha = Math.max(0.6F, Math.min(distance, 0.8F));
    this.edgeStartAlpha = alpha;
    this.edgeAlpha = alpha;
    // Example: 0.05*7 = 0.35, raised to the 0.5 minimum; 0.1 gives 0.7; the maximum is 1.
    float edgeScale = Math.max(0.5F, Math.min(distance * 7.0F, 1.0F));
    this.edgeStartHeight = edgeScale;
    this.edgeHeight = edgeScale;
    // The glow alpha only grows during a pull, by 1.1 times each step, up to 0.8.
    float glow = Math.min(0.8F, this.glowAlpha + Math.abs(deltaDistance) * 1.1F);
    this.glowStartAlpha = glow;
    this.glowAlpha = glow;
    float glowChange = Math.abs(deltaDistance);
    // A positive step while the total is negative is a move back toward zero, so the glow height
    // shrinks.
    if ((deltaDistance > 0.0F) && (this.pullDistance < 0.0F))
      glowChange = -glowChange;
    if (this.pullDistance == 0.0F)
      this.glowHeight = 0.0F;
    // Example: glowHeight 1 and step 0.02 give 1 + 0.14 = 1.14; the result is clamped to 0..4.
    float glowScale = Math.min(4.0F, Math.max(0.0F, glowChange * 7.0F + this.glowHeight));
    this.glowStartHeight = glowScale;
    this.glowHeight = glowScale;
    // End values equal start values, so the 167 ms pull phase holds steady until updateState hands
    // it to pull-decay.
    this.edgeEndAlpha = this.edgeAlpha;
    this.edgeEndHeight = this.edgeHeight;
    this.glowEndAlpha = this.glowAlpha;
    this.glowEndHeight = this.glowHeight;
  }

  /**
   * The accumulated distance is always cleared. Only a pull or pull-decay becomes a 1000 ms recede
   * to zero; absorb, recede and idle are left as they are.
   */
  public void onRelease()
  {
    this.pullDistance = 0.0F;
    if ((this.state != STATE_PULL) && (this.state != STATE_PULL_DECAY))
      return;
    this.state = STATE_RECEDE;
    this.edgeStartAlpha = this.edgeAlpha;
    this.edgeStartHeight = this.edgeHeight;
    this.glowStartAlpha = this.glowAlpha;
    this.glowStartHeight = this.glowHeight;
    this.edgeEndAlpha = 0.0F;
    this.edgeEndHeight = 0.0F;
    this.glowEndAlpha = 0.0F;
    this.glowEndHeight = 0.0F;
    this.startTime = AnimationUtils.currentAnimationTimeMillis();
    this.duration = RECEDE_DURATION;
  }

  /**
   * Only width is read by draw, for the drawable bounds.
   */
  public void setSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  private void updateState()
  {
    // Example: 500 ms into a 1000 ms phase gives progress 0.5, which the decelerate curve maps to
    // 1 - 0.5^2 = 0.75.
    float progress = Math.min((float)(AnimationUtils.currentAnimationTimeMillis() - this.startTime) / this.duration, 1.0F);
    float interpolation = this.interpolator.getInterpolation(progress);
    this.edgeAlpha = (this.edgeStartAlpha + (this.edgeEndAlpha - this.edgeStartAlpha) * interpolation);
    this.edgeHeight = (this.edgeStartHeight + (this.edgeEndHeight - this.edgeStartHeight) * interpolation);
    this.glowAlpha = (this.glowStartAlpha + (this.glowEndAlpha - this.glowStartAlpha) * interpolation);
    this.glowHeight = (this.glowStartHeight + (this.glowEndHeight - this.glowStartHeight) * interpolation);
    // The 0.999 threshold lets float rounding still count as a finished phase.
    if (progress >= 0.999F)
    {
      switch (this.state)
      {
      // When a pull phase ends, everything fades from the current values to 0 over 1000 ms.
      case STATE_PULL:
        this.state = STATE_PULL_DECAY;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.duration = PULL_DECAY_DURATION;
        this.edgeStartAlpha = this.edgeAlpha;
        this.edgeStartHeight = this.edgeHeight;
        this.glowStartAlpha = this.glowAlpha;
        this.glowStartHeight = this.glowHeight;
        this.edgeEndAlpha = 0.0F;
        this.edgeEndHeight = 0.0F;
        this.glowEndAlpha = 0.0F;
        this.glowEndHeight = 0.0F;
        break;
      // When absorb ends, it recedes from its reached values to 0 over 1000 ms.
      case STATE_ABSORB:
        this.state = STATE_RECEDE;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.duration = RECEDE_DURATION;
        this.edgeStartAlpha = this.edgeAlpha;
        this.edgeStartHeight = this.edgeHeight;
        this.glowStartAlpha = this.glowAlpha;
        this.glowStartHeight = this.glowHeight;
        this.edgeEndAlpha = 0.0F;
        this.edgeEndHeight = 0.0F;
        this.glowEndAlpha = 0.0F;
        this.glowEndHeight = 0.0F;
        break;
      // Once idle, draw returns false.
      case STATE_RECEDE:
        this.state = STATE_IDLE;
        break;
      case STATE_PULL_DECAY:
        {
          float factor = this.glowEndHeight != 0.0F ? 1.0F / (this.glowEndHeight * this.glowEndHeight) : Float.MAX_VALUE;
          this.edgeHeight = (factor * (interpolation * (this.edgeEndHeight - this.edgeStartHeight)) + this.edgeStartHeight);
          // startTime and duration are kept, so the next update finds progress still complete and
          // moves from recede straight to idle.
          this.state = STATE_RECEDE;
          break;
        }
      default:
        break;
      }
    }
  }
}
