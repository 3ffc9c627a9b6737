/*
 * Frame-by-frame background animation for a View. start shows the first frame and schedules an
 * AnimationTicker; each tick advances frameIndex and swaps the background, and stop removes the
 * pending tick. The ticker reads the limits and the listener on every tick.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

public class FrameAnimator
{
  View view = null;
  int[] frames;
  int interval = 300;
  int maxCycles = 0;
  /**
   * Counts advances since start without wrapping, so with 3 frames an index of 5 shows frames[2].
   */
  int frameIndex = 0;
  int maxFrames = 0;
  FrameListener listener = null;
  /**
   * Bound to the looper of the thread that constructs the animator, so ticks and view updates run
   * on that thread.
   */
  Handler handler = new Handler();
  Runnable ticker = new AnimationTicker(this);
  
  void advanceFrame()
  {
    frameIndex++;
    if ((view != null) && (frames != null) && (frames.length > 0)) {
      view.setBackgroundResource(frames[(frameIndex % frames.length)]);
    }
  }
  
  public void setInterval(int paramInt)
  {
    interval = paramInt;
  }
  
  public void setMaxCycles(int paramInt)
  {
    maxCycles = paramInt;
  }
  
  public void setFrames(int[] paramArrayOfInt)
  {
    frames = paramArrayOfInt;
  }
  
  public void setListener(FrameListener paramFrameListener)
  {
    listener = paramFrameListener;
  }
  
  public void setView(View paramView)
  {
    view = paramView;
  }
  
  public void setMaxFrames(int paramInt)
  {
    maxFrames = paramInt;
  }
  
  public void start()
  {
    if ((view != null) && (frames != null) && (frames.length > 0))
    {
      frameIndex = 0;
      view.setBackgroundResource(frames[0]);
      handler.postDelayed(ticker, interval);
      if (listener != null) {
        listener.onAnimationStart();
      }
    }
  }
  
  /**
   * Calls onAnimationEnd even when no tick was pending.
   */
  public void stop()
  {
    handler.removeCallbacks(ticker);
    FrameListener localFrameListener = listener;
    if (localFrameListener != null) {
      localFrameListener.onAnimationEnd();
    }
  }
}
