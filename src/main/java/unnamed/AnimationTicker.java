/*
 * One tick of a frame animation, run on the animator's handler: it stops the animator once its
 * frame or cycle limit is reached, or else advances a frame, schedules itself again and notifies
 * the listener.
 */
package unnamed;

class AnimationTicker
  implements Runnable
{
  final FrameAnimator animation;
  
  AnimationTicker(FrameAnimator paramFrameAnimator)
  {
    animation = paramFrameAnimator;
  }
  
  @Override
  public void run()
  {
    if ((animation.maxFrames > 0) && (animation.frameIndex >= animation.maxFrames))
    {
      animation.stop();
      return;
    }
    // A cycle is one pass through the frames, so with 4 frames and maxCycles 2 the tick stops once
    // frameIndex reaches 8.
    if ((animation.maxCycles > 0) && (animation.frameIndex / animation.frames.length >= animation.maxCycles))
    {
      animation.stop();
      return;
    }
    animation.advanceFrame();
    animation.handler.postDelayed(this, animation.interval);
    if (animation.listener != null)
    {
      animation.listener.onFrame();
      // a full pass through the frames has completed
      if ((animation.frames.length > 0) && (animation.frameIndex % animation.frames.length == 0)) {
        animation.listener.onCycleEnd();
      }
    }
  }
}
