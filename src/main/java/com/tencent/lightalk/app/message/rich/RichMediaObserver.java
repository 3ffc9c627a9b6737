/*
 * Default observer for RichMediaHandler results: onResult routes event 0 to onGetPicKeyAndIp,
 * casting the payload to PicKeyAndAddrInfo, and ignores other events.
 */
package com.tencent.lightalk.app.message.rich;

import com.tencent.lightalk.app.ResultCallback;
import com.tencent.qphone.base.util.QLog;

public class RichMediaObserver
  implements ResultCallback
{
  private static final String LOG_TAG = "RichMediaObserver";
  
  /**
   * Only logs; on failure the info is null and paramBoolean is false.
   */
  public void onGetPicKeyAndIp(PicKeyAndAddrInfo paramPicKeyAndAddrInfo, boolean paramBoolean)
  {
    if (QLog.isColorLevel()) {
      QLog.d(LOG_TAG, 2, "onGetPicKeyAndIp");
    }
  }
  
  @Override
  public void onResult(int paramInt, boolean paramBoolean, Object paramObject)
  {
    switch (paramInt)
    {
    case 0: 
      onGetPicKeyAndIp((PicKeyAndAddrInfo)paramObject, paramBoolean);
      break;
    default: 
      break;
    }
  }
}
