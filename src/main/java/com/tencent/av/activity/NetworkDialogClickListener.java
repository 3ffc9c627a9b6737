/*
 * Dialog click handler that ends a pending multi-chat request. With a network connection it clears
 * the activity's first-launch flag and sends a cancel built from the stored bytes and list.
 * Without a connection it hangs up locally. Either way the dialog is dismissed and the activity
 * finished.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.utils.NetworkUtils;

import java.util.List;

class NetworkDialogClickListener
  implements DialogInterface.OnClickListener
{
  final MultiChatActivity activity;
  final Context context;
  final byte[] data;
  final List list;

  NetworkDialogClickListener(MultiChatActivity paramMultiChatActivity, Context paramContext, byte[] paramArrayOfByte, List paramList)
  {
    this.activity = paramMultiChatActivity;
    this.context = paramContext;
    this.data = paramArrayOfByte;
    this.list = paramList;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (NetworkUtils.isNetworkAvailable(this.context))
    {
      this.activity.isFirstLaunch = false;
      VideoUtils.cancelMultiChatReq(this.data, this.list);
    }
    else
    {
      this.activity.hangUpCall();
    }
    paramDialogInterface.dismiss();
    this.activity.finish();
  }
}
