/*
 * Image view that can fade a loaded image in over 100 ms instead of doing the parent class's usual
 * load.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.animation.AlphaAnimation;

import com.tencent.image.URLImageView;
import com.tencent.image.URLDrawable;

public class FadeInImageView extends URLImageView
{
  private static final int ANIMATION_DURATION = 100;
  public boolean fadeIn;

  public FadeInImageView(Context paramContext)
  {
    super(paramContext);
  }

  @Override
  @TargetApi(11)
  public void loadImage(URLDrawable paramAppContextHolder)
  {
    paramAppContextHolder.setAnimating(false);
    // With fadeIn set, the view only runs an alpha animation from transparent to opaque and
    // redraws; super.loadImage is not called on this path.
    if (this.fadeIn)
    {
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
      localAlphaAnimation.setDuration(100L);
      startAnimation(localAlphaAnimation);
      invalidate();
      return;
    }
    super.loadImage(paramAppContextHolder);
  }
}
