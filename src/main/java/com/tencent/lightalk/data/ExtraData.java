/*
 * Groups two plain field holders: a string key with a byte array, and a uin with a timestamp and
 * three byte arrays.
 */
package com.tencent.lightalk.data;

public class ExtraData {

  public static class BytesEntry {
    public String key;
    public byte[] value;
  }

  public static class TokenEntry {
    public String uin;
    public long timeStamp;
    public byte[] sigA;
    public byte[] sigB;
    public byte[] sigC;
  }

}
