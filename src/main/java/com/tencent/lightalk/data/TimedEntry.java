/*
 * Holds a string value with a long timestamp and an int count, with no logic of its own.
 */
package com.tencent.lightalk.data;

public class TimedEntry {
  /** 值 */
  public String value;

  /** 时间戳 */
  public long timestamp;

  /** 计数器 */
  public int count;
}
