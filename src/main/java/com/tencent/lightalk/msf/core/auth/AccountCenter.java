package com.tencent.lightalk.msf.core.auth;

import com.tencent.lightalk.msf.sdk.MsfSdkUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts the service core holds a sign-in for, by uin.
 */
public class AccountCenter {
    /** Whether a ticket refresh is under way. */
    public static class TokenState {
        public volatile boolean changingToken;
    }

    public final TokenState tokenState = new TokenState();
    private final ConcurrentHashMap<String, Account> accounts = new ConcurrentHashMap<String, Account>();

    public Map<String, Account> getAccountMap() {
        return accounts;
    }

    public void addAccount(Account account) {
        accounts.put(account.getUin(), account);
        MsfSdkUtils.addSimpleAccount(account.getUin());
    }

    /** Drops the account's sign-in; the device forgets it too. */
    public void removeAccount(String uin) {
        if (uin == null) {
            return;
        }
        accounts.remove(uin);
        MsfSdkUtils.removeSimpleAccount(uin);
    }

    /** The phone number an account signed in with; the uin itself when the core holds none. */
    public String getMobile(String uin) {
        Account account = uin == null ? null : accounts.get(uin);
        return account != null ? account.getMobile() : uin;
    }
}
