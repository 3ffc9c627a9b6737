/*
 * Callback receiving the raw phone number picked in PhoneNumberSelectDialog, along with its
 * freeType.
 */
package com.tencent.lightalk;

public abstract interface PhoneNumberSelectListener
{
  public abstract void onPhoneNumberSelected(String phoneNumber, int freeType);
}
