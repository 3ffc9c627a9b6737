/*
 * Lazy singleton that reads login tickets for a uin from two SDK helpers and hands them out as a
 * hex string, a decoded string or raw bytes. getA2 and getPskey keep the last good value per uin
 * in memory, and when a read fails they ask the login service to check the token and return that
 * cached value instead. getA2, getPskey and getQqA2 report each outcome as a statistics event
 * carrying one of the reason codes below. refreshTickets makes both helpers reload their in-memory
 * signatures.
 */
package com.tencent.lightalk.account;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lightalk.app.BaseApplicationImp;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.service.login.QCallLoginService;
import com.tencent.mobileqq.statistics.StatisticsCollector;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

import oicq.qcall_sdk.request.QCallLoginHelper;
import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WtloginHelper;

public class TicketManager {
    private static final String TAG = TicketManager.class.getSimpleName();
    private static TicketManager instance;
    /**
     * Holds a map for each uin from pskey key to the decoded pskey string, filled by getPskey.
     */
    private HashMap pskeyCache = new HashMap();
    /**
     * Holds the last hex A2 string for each uin; plain HashMaps with no locking.
     */
    private HashMap a2Cache = new HashMap();
    private QCallLoginHelper qcallLoginHelper = new QCallLoginHelper(BaseApplication.getContext());
    private WtloginHelper wtloginHelper = new WtloginHelper(BaseApplication.getContext());

    private TicketManager() {
    }
    
    /**
     * Codes sent as the reason param; 0 means no failure was recorded.
     */
    private static final int REASON_UIN_EMPTY = 1; // uin is empty
    private static final int REASON_SIG_NULL = 2; // sig is null
    private static final int REASON_TICKET_NULL = 3; // ticket is null
    private static final int REASON_EXCEPTION = 4; // exception
    private static final int REASON_CACHE_HIT = 5; // use cache
    
    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized TicketManager getInstance() {
        if (instance == null) {
            instance = new TicketManager();
        }
        return instance;
    }

    /**
     * Drops the current helper and builds a new one from the application context.
     */
    public void resetQCallLoginHelper() {
        this.qcallLoginHelper = new QCallLoginHelper(BaseApplication.getContext());
    }

    /**
     * Rebuilds either helper if it is null, using the given context, before both reload their
     * signatures.
     */
    public void refreshTickets(Context context) {
        QLog.d(TAG, 1, "reload ticket cache");
        if (this.wtloginHelper == null) {
            this.wtloginHelper = new WtloginHelper(context, true);
        }
        if (this.qcallLoginHelper == null) {
            this.qcallLoginHelper = new QCallLoginHelper(context);
        }
        this.wtloginHelper.RefreshMemorySig();
        this.qcallLoginHelper.RefreshMemorySig();
    }

    /**
     * On success, caches and returns the hex A2 without reporting; on failure, returns a cached
     * value if one exists, and only otherwise reports the reason and returns null.
     */
    public String getA2(String uin) {
        String str = null;
        boolean success = false;
        int reason = 0;
        HashMap params = new HashMap();
        try {
        	if (!TextUtils.isEmpty(uin)) {
        		long start = System.currentTimeMillis();
        		Ticket ticket = QCallLoginHelper.GetUserSigInfoTicket(qcallLoginHelper.GetLocalSig(uin, 501045601L), 64);
        		// The elapsed time is only logged at develop level.
        		if (QLog.isDevelopLevel()) {
        			QLog.d(TAG, 4, "get ticke A2 cost" + (System.currentTimeMillis() - start));
        		}
        		if (ticket == null) {
        			reason = REASON_TICKET_NULL;
        			QLog.d(TAG, 1, "get ticket failed, A2, ticket is null");
        		} else if (ticket.b == null) {
        			reason = REASON_SIG_NULL;
        			QLog.d(TAG, 1, "get ticket failed, A2, sig is null");
        		} else {
        			success = true;
        			QLog.d(TAG, 1, "get ticket succ, A2!");
        			// Two hex characters per byte, so a 16-byte signature becomes a 32-character
        			// string.
        			str = com.qq.taf.jce.HexUtil.bytes2HexStr(ticket.b);
        			if (a2Cache == null) {
        				a2Cache = new HashMap();
        			}
        			// Replaces any earlier A2 for this uin, keeping only the latest.
        			if (a2Cache.containsKey(uin)) {
        				a2Cache.remove(uin);
        			}
        			a2Cache.put(uin, str);
        			return str;
        		}
        	} else {
        		reason = REASON_UIN_EMPTY;
        		QLog.d(TAG, 1, "get ticket failed, A2, uin is empty!");
        	}
        } catch (Exception e) {
        	reason = REASON_EXCEPTION;
        	QLog.d(TAG, 1, "get ticket failed, A2, exception: " + e.toString());
        }
		// Reached only after a failure, since the success branch has already returned.
		if (!success || TextUtils.isEmpty(str)) {
			QCallLoginService loginService = (QCallLoginService)QCallApplication.getInstance().getAppController().getHandler(9);
			if (loginService != null) {
				loginService.checkA2Token();
			}
			// fall back to the last A2 fetched for this uin
			if (a2Cache != null && a2Cache.containsKey(uin)) {
				QLog.d(TAG, 1, "get ticket succ, cache A2!");
				return (String) a2Cache.get(uin);
			}
		}
		// Reached only when no cached A2 exists for the uin.
		params.put("lightalk_a2_reason", String.valueOf(reason));
		reportStatEvent(params, "lightalk_a2", success);
        return null;
    }
    
    /**
     * Unlike getA2, always reports an event; a cached fallback is returned with reason 5 but is
     * still reported as not obtained.
     */
    public String getPskey(String uin, String key) {
        boolean ticketObtained = false;
        String str = null;
        int reason = 0;
        HashMap params = new HashMap();
        try {
        	if (!TextUtils.isEmpty(uin)) {
        		Ticket ticket = QCallLoginHelper.GetUserSigInfoTicket(qcallLoginHelper.GetLocalSig(uin, 501045601L), 1048576);
        		// A ticket whose f map is null counts as a null ticket.
        		if (ticket == null || ticket.f == null) {
        			reason = REASON_TICKET_NULL;
        			QLog.d(TAG, 1, "get ticket failed, PSKEY, ticket is null");
        		} else {
        			// Picks this key's signature out of the ticket's f map.
        			byte[] sig = ticket.f.get(key);
        			if (sig == null) {
        				reason = REASON_SIG_NULL;
        				QLog.d(TAG, 1, "get ticket failed, PSKEY, sig is null");
        			} else {
        				QLog.d(TAG, 1, "get ticket succ, PSKEY!");
        				ticketObtained = true;
        				// Decodes the signature bytes with the platform default charset.
        				str = new String(sig);
        				if (pskeyCache == null) {
        					pskeyCache = new HashMap();
        				}
        				// The inner map for a uin is created on its first key; later keys for that
        				// uin are added to it.
        				HashMap keys = (HashMap) pskeyCache.get(uin);
        				if (keys == null) {
        					keys = new HashMap();
        					keys.put(key, str);
        					pskeyCache.put(uin, keys);
        				} else {
        					if (keys.containsKey(key)) {
        						keys.remove(key);
        					}
        					keys.put(key, str);
        				}
        			}
        		}
        	} else {
        		reason = REASON_UIN_EMPTY;
        		QLog.d(TAG, 1, "get ticket failed, PSKEY, uin is empty!");
        	}
        } catch (Exception e) {
        	reason = REASON_EXCEPTION;
        	// Clears a value set before the throw, so the fallback path below runs.
        	str = null;
        	QLog.d(TAG, 1, "get ticket failed, PSKEY, exception: " + e.toString());
        }
        if (!ticketObtained || TextUtils.isEmpty(str)) {
            QCallLoginService loginService = (QCallLoginService)QCallApplication.getInstance().getAppController().getHandler(9);
            if (loginService != null) {
                // Asks the login service to check the pskey token before the cache is read; a
                // missing service is skipped.
                loginService.checkPskeyToken();
            }
            // fall back to the last pskey fetched for this uin and key
            if (pskeyCache != null) {
                HashMap keys = (HashMap) pskeyCache.get(uin);
                if (keys != null && keys.containsKey(key)) {
                    QLog.d(TAG, 1, "get ticket succ, cache PSKEY!");
                    str = (String) keys.get(key);
                    reason = REASON_CACHE_HIT;
                }
            }
        }
        // With a cache hit the reason is 5; on success it stays 0.
        params.put("lightalk_pskey_reason", String.valueOf(reason));
        reportStatEvent(params, "lightalk_pskey", ticketObtained);
        return str;
    }

    /**
     * Any exception from the collector is caught and logged, so reporting never fails the caller.
     */
    public void reportStatEvent(HashMap params, String eventName, boolean flag) {
        try {
            StatisticsCollector.getInstance(BaseApplicationImp.getContext()).reportEvent(BaseApplicationImp.getInstance().getAccountId(), eventName, flag, 0L, 0L, params, "");
        } catch (Exception e) {
            QLog.d(TAG, 1, "Failed to report pull Msf Event");
        }
    }

    /**
     * Returns the raw signature bytes from the wtlogin helper, with no cache and no fallback; only
     * failures are reported.
     */
    public byte[] getQqA2(String uin) {
        boolean success = false;
        int reason = 0;
        HashMap params = new HashMap();
        try {
            if (!TextUtils.isEmpty(uin)) {
            	long start = System.currentTimeMillis();
                Ticket ticket = wtloginHelper.GetLocalTicket(uin, 501045601L, 64);
                if (QLog.isDevelopLevel()) {
        			QLog.d(TAG, 4, "get ticke QQA2 cost" + (System.currentTimeMillis() - start));
        		}
        		if (ticket == null) {
        			reason = REASON_TICKET_NULL;
        			QLog.d(TAG, 1, "get ticket failed, QQA2, ticket is null");
        		} else if (ticket.b == null) {
        			reason = REASON_SIG_NULL;
        			QLog.d(TAG, 1, "get ticket failed, QQA2, sig is null");
        		} else {
        			success = true;
        			QLog.d(TAG, 1, "get ticket succ, a!");
        			return ticket.b;
        		}
            } else {
            	reason = REASON_UIN_EMPTY;
                QLog.d(TAG, 1, "get ticket failed, QQA2, uin is empty!");
            }
        } catch (Exception e) {
        	reason = REASON_EXCEPTION;
            QLog.d(TAG, 1, "get ticket failed, QQA2, exception: " + e.toString());
        }
        params.put("lightalk_qqa2_reason", String.valueOf(reason));
        reportStatEvent(params, "lightalk_qqa2", success);
        return null;
    }

    /**
     * Returns the hex-encoded signature or null, without caching or reporting; the url argument is
     * not read here.
     */
    public String getStWeb(String uin, String url) {
        try {
            if (!TextUtils.isEmpty(uin)) {
                Ticket ticket = QCallLoginHelper.GetUserSigInfoTicket(qcallLoginHelper.GetLocalSig(uin, 501045601L), 32);
                if (ticket == null) {
                    QLog.d(TAG, 1, "get ticket failed, STWEB, ticket is null");
                } else if (ticket.b == null) {
                    QLog.d(TAG, 1, "get ticket failed, STWEB, sig is null");
                } else {
                    QLog.d(TAG, 1, "get ticket succ, st!");
                    return com.qq.taf.jce.HexUtil.bytes2HexStr(ticket.b);
                }
            } else {
                QLog.d(TAG, 1, "get ticket failed, STWEB, uin is empty!");
            }
        } catch (Exception e) {
            QLog.d(TAG, 1, "get ticket failed, STWEB, exception: " + e.toString());
        }
        return null;
    }
}
