/*
 * Hands out the builder for swipe-menu rows: one DeleteMemberItemBuilder, created on the first
 * call and returned for every later call.
 */
package unnamed;

import android.content.Context;

import com.tencent.lightalk.app.QCallApplication;

public class SwipItemBuilderFactory
{
  public static final int TYPE_SWIPE = 1;
  public static final int TYPE_SWIPE_ALT = 2;
  private RightMenuItemBuilder swipItemBuilder;
  private Context context;
  private QCallApplication application;
  public static String TAG = "SwipItemBuilderFactory";

  public SwipItemBuilderFactory(Context paramContext, QCallApplication paramQCallApplication)
  {
    this.context = paramContext;
    this.application = paramQCallApplication;
  }

  /**
   * The argument does not change the result; case 1 and every other value return the same cached
   * instance.
   */
  public RightMenuItemBuilder getItemBuilder(int paramInt)
  {
    switch (paramInt)
    {
    case 1:
      if (this.swipItemBuilder == null)
        this.swipItemBuilder = new DeleteMemberItemBuilder();
      break;
    default:
      break;
    }
    if (this.swipItemBuilder == null)
      this.swipItemBuilder = new DeleteMemberItemBuilder();
    return this.swipItemBuilder;
  }
}
