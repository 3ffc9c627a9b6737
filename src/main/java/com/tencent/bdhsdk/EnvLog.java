/*
 * Singleton adapter that receives native log records through IEnvLog and forwards each one to
 * LogUtil at the matching level.
 */
package com.tencent.bdhsdk;

import com.tencent.bdhbase.IEnvLog;
import com.tencent.bdhbase.LogLevel;
import com.tencent.bdhsdk.utils.LogUtil;

public class EnvLog extends IEnvLog
{
  private static String logTag = "bdhbase";
  static EnvLog inst = new EnvLog();

  private EnvLog()
  {
  }

  public static EnvLog get()
  {
    return inst;
  }

  @Override
  public void Log(LogLevel level, String file, String function, int line, String message)
  {
    if (level == LogLevel.kVerbose)
      LogUtil.v(logTag, file + "," + function + ":" + line + ", " + message);
    else if (level == LogLevel.kDebug)
      LogUtil.d(logTag, file + "," + function + ":" + line + ", " + message);
    else if (level == LogLevel.kInfo)
      LogUtil.i(logTag, file + "," + function + ":" + line + ", " + message);
    else if (level == LogLevel.kWarn)
      LogUtil.w(logTag, file + "," + function + ":" + line + ", " + message);
    else if (level == LogLevel.kError)
      LogUtil.e(logTag, file + "," + function + ":" + line + ", " + message);
  }
}
