/*
 * Receiver that writes one marker line under the "wx" tag for every broadcast and reads nothing
 * from the intent.
 */
package com.tencent.av.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.util.DebugLog;

public class DebugBroadcastReceiver extends BroadcastReceiver{

  @Override
  public void onReceive(Context context, Intent intent) {
    DebugLog.log("wx", "====onReceive====");
  }
}
