/*
 * Implementations pair writeTo and readFrom on Java data streams. Both may throw any Exception, so
 * callers must handle checked failures.
 */
package com.tencent.lightalk.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 从数据流读取、向数据流写入成员变量
 */
public interface StreamSerializable {

  public void readFrom(DataInputStream dis) throws Exception;

  public void writeTo(DataOutputStream dos) throws Exception;

}
