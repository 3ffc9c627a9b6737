/*
 * Image formats carrying codes 1 to 4 and 255; valueOf(int) maps any unlisted code to UNKNOWN.
 */
package com.tencent.bdhsdk;

public enum BdhImageFormat
{
  JPG(1),
  GIF(2),
  PNG(3),
  BMP(4),
  UNKNOWN(255);

  private int code;

  private BdhImageFormat(int code)
  {
    this.code = code;
  }

  public static BdhImageFormat valueOf(int code)
  {
    switch (code)
    {
    case 1:
      return JPG;
    case 2:
      return GIF;
    case 3:
      return PNG;
    case 4:
      return BMP;
    default:
      return UNKNOWN;
    }
  }

  /**
   * Returns the code as text, for example "3" for PNG, not the constant name.
   */
  public String toString()
  {
    return String.valueOf(this.code);
  }
}
