/*
 * Provides static logging helpers that send messages to a logging class found at runtime by
 * reflection. init looks up the QLog class by name, caches its d and w methods, and reads its USR,
 * CLR and DEV level constants into static fields. Each log or warn method then builds the message
 * with buildMessage and calls a cached method with the qcall_sdk tag and a chosen level. init must
 * run before logging, because until then the cached methods are null and every call ends in a
 * printed stack trace instead of a log line.
 */
package oicq.qcall_sdk.report;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import oicq.wlogin_sdk.tools.util;

public class QCallSdkLogger
{
  public static final String TAG = "qcall_sdk";
  public static QCallSdkLogger sharedInstance;
  private static Class qLogClass = null;
  private static int userLevel = 0;
  private static int colorLevel = 0;
  private static int devLevel = 0;
  private static Method debugMethod;
  private static Method warnMethod;
  
  public static void init()
  {
    try
    {
      qLogClass = Class.forName("com.tencent.qphone.base.util.QLog");
      debugMethod = qLogClass.getMethod("d", new Class[] { String.class, Integer.TYPE, String.class });
      warnMethod = qLogClass.getMethod("w", new Class[] { String.class, Integer.TYPE, String.class });
      // The fields are static, so the object passed to getInt is ignored. If any lookup throws,
      // the levels read so far keep their values and the rest stay 0.
      userLevel = qLogClass.getField("USR").getInt(qLogClass);
      colorLevel = qLogClass.getField("CLR").getInt(qLogClass);
      devLevel = qLogClass.getField("DEV").getInt(qLogClass);
      return;
    }
    catch (Exception localException)
    {
      // Reports the failure through warnUser, which depends on warnMethod and so only prints a
      // stack trace if the lookup of w itself failed.
      logThrowable(localException);
    }
  }
  
  public static void logDev(String paramString)
  {
    printDev(buildMessage(paramString, 0L));
  }
  
  public static void logDev(String paramString, long paramLong)
  {
    printDev(buildMessage(paramString, paramLong));
  }
  
  /**
   * Renders the full stack trace into a string and sends it at warning level through warnUser.
   */
  public static void logThrowable(Throwable paramThrowable)
  {
    StringWriter localStringWriter = new StringWriter();
    PrintWriter localPrintWriter = new PrintWriter(localStringWriter, true);
    paramThrowable.printStackTrace(localPrintWriter);
    localPrintWriter.flush();
    localStringWriter.flush();
    warnUser(localStringWriter.toString());
  }
  
  public static void logUser(String paramString)
  {
    printUser(buildMessage(paramString, 0L));
  }
  
  public static void logUser(String paramString, long paramLong)
  {
    printUser(buildMessage(paramString, paramLong));
  }
  
  public static void warnUser(String paramString)
  {
    printWarn(buildMessage(paramString, 0L));
  }
  
  public static void logColor(String paramString, long paramLong)
  {
    printColor(buildMessage(paramString, paramLong));
  }
  
  // Prefixes the caller's line info and, when non-zero, the id in hex.
  private static String buildMessage(String paramString, long paramLong)
  {
    // For example, an id of 255 gives "[ff]". A negative id prints as its unsigned
    // two's-complement hex, so -1 gives sixteen f digits.
    String prefix = paramLong != 0L ? "[" + Long.toHexString(paramLong) + "]" : "";
    return util.getLineInfo(3) + prefix + paramString;
  }
  
  private static void printDev(String paramString)
  {
    try
    {
      // Passing qLogClass as the target works for a static method. Any exception from the
      // reflective call, including NullPointerException before init, is caught and printed to
      // standard error.
      debugMethod.invoke(qLogClass, new Object[] { TAG, Integer.valueOf(devLevel), paramString });
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  private static void printUser(String paramString)
  {
    try
    {
      debugMethod.invoke(qLogClass, new Object[] { TAG, Integer.valueOf(userLevel), paramString });
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  private static void printColor(String paramString)
  {
    try
    {
      debugMethod.invoke(qLogClass, new Object[] { TAG, Integer.valueOf(colorLevel), paramString });
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  private static void printWarn(String paramString)
  {
    try
    {
      // Warnings go through w at userLevel, the same level printUser uses.
      warnMethod.invoke(qLogClass, new Object[] { TAG, Integer.valueOf(userLevel), paramString });
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
