/*
 * Dialog button handler that deletes one recent-call record, matched by its uin and type, through
 * service 3 of the app controller. It ignores which button was clicked.
 */
package com.tencent.lightalk.card;

import android.content.DialogInterface;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.RecentCall;

import unnamed.CallRecordManager;

final class RecentCallDeleteListener
  implements DialogInterface.OnClickListener
{
  final RecentCall recentCall;

  RecentCallDeleteListener(RecentCall paramRecentCall)
  {
    this.recentCall = paramRecentCall;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ((CallRecordManager)QCallApplication.getInstance().getAppController().getService(3)).deleteRecentCall(this.recentCall.uin, this.recentCall.type);
  }
}
