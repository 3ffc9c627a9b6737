/*
 * Lists eight named reasons, from msfBoot to createDefaultRegInfo, as enum constants.
 */
package com.tencent.lightalk.msf.core.push;

public enum RegPushReason {
    msfBoot, appRegister, unknown, msfHeartTimeTooLong, msfByNetChange, serverPush, fillRegProxy, createDefaultRegInfo
}
