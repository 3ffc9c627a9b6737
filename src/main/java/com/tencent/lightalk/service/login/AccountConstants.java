package com.tencent.lightalk.service.login;

/**
 * Names shared by the sign-in and sign-out paths: the keys of the saved account state and the
 * reasons a sign-out can have (sent along in Intent extras, hence Serializable enums).
 */
public class AccountConstants {
    /** Keys of the saved account state; _logintime is appended to the account id. */
    public enum Key {
        currentAccount, _logintime
    }

    public enum LogoutReason {
        /** the user signed out or deleted the account */
        user,
        /** the app signed the user out (e.g. a forced upgrade) */
        forceLogout,
        /** another account is being signed in */
        switchAccount,
        /** signed in elsewhere */
        kicked,
        /** signed out by the server for security */
        secKicked,
        /** shown as a notification tip */
        tips
    }
}
