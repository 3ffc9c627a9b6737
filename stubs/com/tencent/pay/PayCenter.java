// Stand-in for the payment service that sells call time, which is not rebuilt. It answers that no
// order is paid: a purchase page's report of a purchase is never confirmed. Only a test's own call
// (markPaidForTest) can record a paid order; resetForTest forgets them.
package com.tencent.pay;

import java.util.HashSet;
import java.util.Set;

public final class PayCenter {
    /** Order kinds: the user's own call time, multi-party call time, a team's call time. */
    public static final int TYPE_DUAL = 1;
    public static final int TYPE_MULTI = 2;
    public static final int TYPE_TEAM = 3;

    private static final Set<String> PAID = new HashSet<String>();

    private PayCenter() {
    }

    /** Whether the account has paid for an order of this kind (for TYPE_TEAM, for that team). */
    public static synchronized boolean isPaid(String account, int type, String teamId) {
        return PAID.contains(key(account, type, teamId));
    }

    /** For tests only: records a paid order. */
    public static synchronized void markPaidForTest(String account, int type, String teamId) {
        PAID.add(key(account, type, teamId));
    }

    /** For tests only: forgets every paid order. */
    public static synchronized void resetForTest() {
        PAID.clear();
    }

    private static String key(String account, int type, String teamId) {
        return account + "|" + type + "|" + (type == TYPE_TEAM ? teamId : "");
    }
}
