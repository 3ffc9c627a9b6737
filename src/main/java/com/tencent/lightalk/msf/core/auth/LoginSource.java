package com.tencent.lightalk.msf.core.auth;

/**
 * How an account signed in: with a phone number (QCall) or with a QQ number and password (WT).
 */
public enum LoginSource {
    QCALL, WT
}
