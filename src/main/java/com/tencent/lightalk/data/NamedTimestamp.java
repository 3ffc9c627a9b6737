/*
 * Holds a name with a long timestamp. The constructor sets only the name, so the timestamp reads 0
 * until setTimestamp is called.
 */
package com.tencent.lightalk.data;

/**
 * 有名字的时间戳
 */
public class NamedTimestamp {
  private String name;
  private long timestamp;

  public NamedTimestamp(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
