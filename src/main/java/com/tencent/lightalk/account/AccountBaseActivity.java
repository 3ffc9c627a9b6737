package com.tencent.lightalk.account;

import com.tencent.lightalk.SystemBarActivity;

/**
 * The base of screens that act for the signed-in account.
 */
public class AccountBaseActivity extends SystemBarActivity {
}
