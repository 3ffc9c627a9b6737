package com.tencent.lightalk.account;

/**
 * The base of the guest sign-in screens: the sign-in screens' wait dialog, toasts and alerts.
 */
public class BaseLoginActivity extends RegisterBaseActivity {
}
