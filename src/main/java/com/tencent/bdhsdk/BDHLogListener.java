/*
 * Callback interface that receives one log record as a numeric level, a tag and a message.
 */
package com.tencent.bdhsdk;

public abstract interface BDHLogListener
{
  public abstract void log(int level, String tag, String message);
}
