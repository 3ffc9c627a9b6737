/*
 * Holds one signed-in account's uin, phone number and sign-in source, all fixed when it is made.
 */
package com.tencent.lightalk.msf.core.auth;

/**
 * An account the service core holds a sign-in for.
 */
public class Account {
    private final String uin;
    private final String mobile;
    private final LoginSource source;
    private final long loginTime;

    public Account(String uin, String mobile, LoginSource source) {
        this.uin = uin;
        this.mobile = mobile;
        this.source = source;
        // The sign-in time is taken when the Account is constructed, in epoch milliseconds; it is
        // not passed in.
        this.loginTime = System.currentTimeMillis();
    }

    public String getUin() {
        return uin;
    }

    public String getMobile() {
        return mobile;
    }

    public LoginSource getSource() {
        return source;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
