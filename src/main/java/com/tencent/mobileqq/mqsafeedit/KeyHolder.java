/*
 * Keeps one process-wide key string in a static field. The key and its MD5 digest are returned
 * only when the caller passes true. Callers can also compare, test for emptiness or reset the key.
 */
package com.tencent.mobileqq.mqsafeedit;

public class KeyHolder
{
  /**
   * The key starts as "" and is never null, because setKey skips null and clear resets it to "".
   */
  private static String key = "";

  public static String getKey(boolean allowed)
  {
    return allowed ? key : null;
  }

  public static void setKey(String value)
  {
    // Null or empty input is ignored and the previous key is kept, so clear() is the only way to
    // empty the key.
    if ((value != null) && (value.toString().length() != 0))
      key = value.toString();
  }

  public static String getKeyDigest(Boolean allowed)
  {
    String str = null;
    if (allowed)
    {
      String current = getKey(allowed.booleanValue());
      if (current != null)
        str = MD5.hashToString(TextEncoder.encode(current));
    }
    return str;
  }

  public static byte[] getKeyDigestBytes(Boolean allowed)
  {
    byte[] digest = null;
    if (allowed)
    {
      String current = getKey(allowed.booleanValue());
      if (current != null)
        digest = MD5.hashToBytes(TextEncoder.encode(current));
    }
    return digest;
  }

  public static boolean isEmpty()
  {
    return key.length() < 1;
  }

  /**
   * Passing null returns false, since key is never null.
   */
  public static boolean matches(String value)
  {
    return key.equals(value);
  }

  public static void clear()
  {
    key = "";
  }
}
