/*
 * Enumeration of log levels as a class of constants whose integer values start from native code:
 * the first takes its value from a native call and each later one takes the next integer.
 */
package com.tencent.bdhbase;

public final class LogLevel {
  public final static LogLevel kError = new LogLevel("kError", bdhJNI.kError_get());
  public final static LogLevel kWarn = new LogLevel("kWarn");
  public final static LogLevel kInfo = new LogLevel("kInfo");
  public final static LogLevel kDebug = new LogLevel("kDebug");
  public final static LogLevel kVerbose = new LogLevel("kVerbose");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, then scans all constants. For example, if the native
   * first value were 5, the values would be 5 to 9, the index check would fail and the scan would
   * find them. Unknown values throw.
   */
  public static LogLevel swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + LogLevel.class + " with value " + swigValue);
  }

  private LogLevel(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private LogLevel(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private LogLevel(String swigName, LogLevel swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static LogLevel[] swigValues = { kError, kWarn, kInfo, kDebug, kVerbose };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
