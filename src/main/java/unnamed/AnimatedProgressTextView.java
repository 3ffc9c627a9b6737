/*
 * Animates a progress display by stepping the view's background drawable level toward a target
 * value. Callers set the target with setRealProgress, may set the start with setCurrentProgress,
 * then call startProgressAnimation. Each step is a ProgressRunnable posted 10 ms later on the
 * view; it advances the value and calls animateProgress again. The progressRunner field is
 * non-null only while a step is waiting to run.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class AnimatedProgressTextView extends TextView
{
  ProgressRunnable progressRunner;
  int progress = 0;
  private int realProgress;
  private int currentProgress;

  public AnimatedProgressTextView(Context paramContext)
  {
    super(paramContext);
  }

  public AnimatedProgressTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public AnimatedProgressTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void setRealProgress(int paramInt)
  {
    this.realProgress = paramInt;
  }

  public void setCurrentProgress(int paramInt)
  {
    this.currentProgress = paramInt;
  }

  /**
   * Example with start 0, target 3 and step 1: levels 0, 1, 2 and 3 are shown 10 ms apart, then 4
   * exceeds the target and the view settles on 3.
   */
  private void animateProgress(int paramInt1, int paramInt2)
  {
    this.currentProgress = paramInt1;
    if (this.currentProgress <= this.realProgress)
    {
      setProgress(paramInt1);
      if (this.progressRunner == null)
      {
        this.progressRunner = new ProgressRunnable(paramInt1, paramInt2);
        postDelayed(this.progressRunner, 10L);
        return;
      }
      // A step is already queued, so only its step size changes and no second runnable is posted.
      if (paramInt2 != 1)
      {
        this.progressRunner.setStep(paramInt2);
        return;
      }
    }
    else if (this.realProgress >= this.progress)
    {
      setProgress(this.realProgress);
    }
  }

  public void startProgressAnimation()
  {
    animateProgress(this.currentProgress, 1);
  }

  public void setProgress(int paramInt)
  {
    this.progress = paramInt;
    Drawable localDrawable = getBackground();
    if (localDrawable != null)
    {
      localDrawable.setLevel(paramInt * 100);
    }
    invalidate();
  }

  class ProgressRunnable
    implements Runnable
  {
    int progress = 0;
    int step = 0;

    public ProgressRunnable(int paramInt1, int paramInt2)
    {
      this.progress = paramInt1;
      this.step = paramInt2;
    }

    public void setStep(int paramInt)
    {
      this.step = paramInt;
    }

    @Override
    public void run()
    {
      AnimatedProgressTextView.this.progressRunner = null;
      this.progress = (this.progress + this.step);
      AnimatedProgressTextView.this.animateProgress(this.progress, this.step);
    }
  }
}
