/*
 * Scrolls an AbsListView to a target position in steps. The scroller posts itself to the list, and
 * each run brings the edge row into view with smoothScrollBy or setSelection, then reposts until
 * the target row is reached. A step that leaves the edge position unchanged counts as a stall;
 * after more than MAX_RETRIES stalls, the list jumps straight to the target. Finishing runs the
 * optional endAction once, then schedules a HighlightRunnable fade on the highlighted row.
 */
package com.tencent.mobileqq.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.lightalk.utils.AppUtil2;
import com.tencent.widget.AbsListView;

public class ListViewScroller
  implements Runnable
{
  private static final int DIRECTION_DOWN = 1;
  private static final int DIRECTION_UP = 2;
  private static final int MAX_RETRIES = 10;
  private static final int TOTAL_SCROLL_DURATION = 1000;
  private AbsListView listView;
  private int stepDuration;
  private int direction;
  private boolean running = false;
  private boolean smoothScroll = true;
  private int targetPosition;
  private Runnable endAction;
  private final int fadingEdgeLength;
  private int highlightPosition = -1;
  private int lastPosition;
  int retryCount = 0;
  
  public ListViewScroller(AbsListView listView)
  {
    this.listView = listView;
    this.fadingEdgeLength = ViewConfiguration.get(this.listView.getContext()).getScaledFadingEdgeLength();
    // Smooth scrolling only when more than 512 MB are reported
    this.smoothScroll = AppUtil2.getTotalMemory() / 1048576L > 512L;
  }
  
  /**
   * endAction is cleared after it runs, so a later finish in the same scroll does not repeat it.
   */
  private void finishScroll()
  {
    if (this.endAction != null)
    {
      this.endAction.run();
      this.endAction = null;
    }
    highlightItem();
  }
  
  private void highlightItem()
  {
    // The child index is position minus the first visible position. A highlightPosition of -1, or
    // a row outside the visible children, finds no view, and nothing is highlighted.
    int firstVisible = this.listView.getFirstVisiblePosition();
    if (this.highlightPosition >= firstVisible)
    {
      View view = this.listView.getChildAt(this.highlightPosition - firstVisible);
      if (view != null) {
        view.postDelayed(new HighlightRunnable(this, view), 300L);
      }
    }
  }
  
  public void run()
  {
    // Planning happens only on the first call of a scroll. Reposted calls skip straight to the
    // step below until stopScroll clears running.
    if (!this.running)
    {
      this.running = true;
      this.retryCount = 0;
      int firstVisible = this.listView.getFirstVisiblePosition();
      int lastVisible = this.listView.getChildCount() + firstVisible - 1;
      int steps;
      // Upward: first visible 20 and target 5 give 16 steps. Downward: last visible 30 and target
      // 40 give 11 steps. A target equal to the last visible row still scrolls down one step,
      // since that row may be cut off.
      if (this.targetPosition <= firstVisible)
      {
        steps = firstVisible - this.targetPosition + 1;
        this.direction = DIRECTION_UP;
      }
      else
      {
        // The target is already strictly inside the visible range, so only the end action and the
        // highlight remain.
        if (this.targetPosition < lastVisible) {
          finishScroll();
          return;
        }
        steps = this.targetPosition - lastVisible + 1;
        this.direction = DIRECTION_DOWN;
      }
      // The fixed total is divided among the steps: 16 steps give 1000 / 16 = 62 ms each.
      if (steps > 0) {
        this.stepDuration = (TOTAL_SCROLL_DURATION / steps);
      } else {
        this.stepDuration = TOTAL_SCROLL_DURATION;
      }
      this.lastPosition = -1;
    }
    int height = this.listView.getHeight();
    int firstVisible = this.listView.getFirstVisiblePosition();
    switch (this.direction)
    {
    case DIRECTION_DOWN: 
      {
        int lastChild = this.listView.getChildCount() - 1;
        int lastVisible = firstVisible + lastChild;
        if (lastChild >= 0)
        {
          // This branch never resets retryCount, so stalls add up over the whole downward scroll.
          // With no children, nothing happens and nothing is reposted.
          if (lastVisible == this.lastPosition)
          {
            if (this.retryCount > MAX_RETRIES)
            {
              this.listView.setSelection(this.targetPosition);
              finishScroll();
              break;
            }
            this.listView.post(this);
            this.retryCount += 1;
            break;
          }
          View lastView = this.listView.getChildAt(lastChild);
          int childHeight = lastView.getHeight();
          int visibleHeight = height - lastView.getTop();
          // Scrolls by the hidden part of the last row plus the fading edge, or plus the bottom
          // padding at the list's last item. Height 800 with a row top of 750 and row height 100
          // leaves 50 px hidden; adding an edge of 24 gives 74.
          int distance = (lastVisible < this.listView.getCount() - 1 ? this.fadingEdgeLength : this.listView.getPaddingBottom()) + (childHeight - visibleHeight);
          if (this.smoothScroll) {
            this.listView.smoothScrollBy(distance, this.stepDuration);
          } else if (lastVisible < this.targetPosition) {
            this.listView.setSelection(lastVisible);
          }
          this.lastPosition = lastVisible;
          if (lastVisible < this.targetPosition) {
            this.listView.post(this);
          } else {
            finishScroll();
          }
        }
        break;
      }
    case DIRECTION_UP: 
      {
        if (firstVisible == this.lastPosition)
        {
          if (this.retryCount > MAX_RETRIES)
          {
            this.listView.setSelection(this.targetPosition);
            finishScroll();
            break;
          }
          this.retryCount += 1;
          this.listView.post(this);
          break;
        }
        // Reaching the target selects it and finishes, then still falls through to the adjustment
        // below. That adjustment posts no further step, because firstVisible is no longer above
        // the target.
        this.retryCount = 0;
        if (firstVisible <= this.targetPosition)
        {
          this.listView.setSelection(this.targetPosition);
          finishScroll();
        }
        View firstView = this.listView.getChildAt(0);
        if (firstView != null)
        {
          // The first row's top is zero or negative, so the distance is negative and scrolls up: a
          // top of -30 minus an edge of 24 gives -54. Without smooth scrolling the list jumps to
          // row 0, and the next step then selects the target.
          int distance = firstView.getTop() - (firstVisible > this.targetPosition ? this.fadingEdgeLength : this.listView.getPaddingTop());
          if (this.smoothScroll) {
            this.listView.smoothScrollBy(distance, this.stepDuration);
          } else if (firstVisible > this.targetPosition) {
            this.listView.setSelection(0);
          }
          this.lastPosition = firstVisible;
          if (firstVisible > this.targetPosition) {
            this.listView.post(this);
          }
        }
        break;
      }
    default: 
      break;
    }
  }
  
  public void scrollTo(int position)
  {
    scrollToAndHighlight(position, -1, null);
  }
  
  /**
   * stopScroll runs first because it clears endAction and pending posts, so the new values must be
   * set after it.
   */
  public void scrollToAndHighlight(int position, int highlightPosition, Runnable endAction)
  {
    stopScroll();
    this.highlightPosition = highlightPosition;
    this.targetPosition = position;
    this.endAction = endAction;
    this.listView.post(this);
  }
  
  public void stopScroll()
  {
    this.listView.removeCallbacks(this);
    this.running = false;
    this.endAction = null;
  }
  
  static class FadeAnimation
    extends Animation
  {
    private float fromAlpha;
    private View view;
    private float toAlpha;
    
    public FadeAnimation(View view, float fromAlpha, float toAlpha)
    {
      this.view = view;
      this.fromAlpha = fromAlpha;
      this.toAlpha = toAlpha;
    }
    
    protected void applyTransformation(float interpolatedTime, Transformation transformation)
    {
      if (this.view != null)
      {
        // Sets a white background whose alpha follows the interpolation: halfway from 1 to 0 gives
        // 0.5 * 255 = 127.
        float alpha = this.fromAlpha + (this.toAlpha - this.fromAlpha) * interpolatedTime;
        this.view.setBackgroundColor(Color.argb((int)(alpha * 255.0F), 255, 255, 255));
      }
    }
    
    public boolean willChangeBounds()
    {
      return false;
    }
    
    public boolean willChangeTransformationMatrix()
    {
      return false;
    }
  }
}
