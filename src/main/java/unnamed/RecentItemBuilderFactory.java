/*
 * Supplies the row builder for recent-call list items. getCallType classifies a call, and
 * getItemBuilder returns one RecentCallItemBuilder that is created on first use and reused for
 * every call afterwards, whatever its type.
 */
package unnamed;

import android.content.Context;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;
import com.tencent.qphone.base.util.QLog;

public class RecentItemBuilderFactory
{
  public static final int TYPE_CALL = 0;
  public static final int TYPE_VIDEO_CALL = 1;
  public static final int TYPE_GROUP_CALL = 2;
  private RecentCallItemBuilder recentCallBuilder;
  private Context context;
  private QCallApplication application;
  public static String TAG = "RecentItemBuilderFactory";

  public RecentItemBuilderFactory(Context paramContext, QCallApplication paramQCallApplication)
  {
    this.context = paramContext;
    this.application = paramQCallApplication;
  }

  /**
   * All three paths of the switch behave the same: create the shared builder if absent, log its
   * name when color-level logging is on, and return it.
   */
  public RightMenuItemBuilder getItemBuilder(RecentCall paramRecentCall)
  {
    switch (getCallType(paramRecentCall))
    {
    default:
      if (this.recentCallBuilder == null)
        this.recentCallBuilder = new RecentCallItemBuilder();
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "RecentItemBaseBuilder ItemBuilder is: RecentCallItemBuilder");
      return this.recentCallBuilder;
    case 1:
      if (this.recentCallBuilder == null)
        this.recentCallBuilder = new RecentCallItemBuilder();
      if (QLog.isColorLevel())
        QLog.d(TAG, 2, "RecentItemBaseBuilder ItemBuilder is: RecentCallItemBuilder");
      return this.recentCallBuilder;
    case 0:
    }
    if (this.recentCallBuilder == null)
      this.recentCallBuilder = new RecentCallItemBuilder();
    if (QLog.isColorLevel())
      QLog.d(TAG, 2, "RecentItemBaseBuilder ItemBuilder is: RecentCallItemBuilder");
    return this.recentCallBuilder;
  }

  // every recent call currently maps to the same item type
  public static int getCallType(RecentCall paramRecentCall)
  {
    // A null call throws NullPointerException here when type is read; otherwise the result is 0
    // whatever type and msgType hold.
    if (paramRecentCall.type != 10002)
    {
      switch (paramRecentCall.msgType)
      {
      default:
        break;
      }
    }
    return 0;
  }
}
