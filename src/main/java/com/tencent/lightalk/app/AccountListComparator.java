package com.tencent.lightalk.app;

import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.Comparator;

/**
 * Orders the device's accounts for the account list: signed-in accounts first, and within each
 * group the most recent sign-in first.
 */
class AccountListComparator implements Comparator<SimpleAccount> {
    private final AccountLoginTimeComparator byLoginTime;

    AccountListComparator(QCallApplication app) {
        this.byLoginTime = new AccountLoginTimeComparator(app);
    }

    @Override
    public int compare(SimpleAccount a, SimpleAccount b) {
        if (a.isLogined() != b.isLogined()) {
            return a.isLogined() ? -1 : 1;
        }
        return byLoginTime.compareLoginTime(a, b);
    }
}
