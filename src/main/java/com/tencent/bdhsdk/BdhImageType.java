/*
 * Three image size constants with no attached values; their ordinals are 0, 1 and 2.
 */
package com.tencent.bdhsdk;

public enum BdhImageType
{
  Size0,
  Size198,
  Size720
}
