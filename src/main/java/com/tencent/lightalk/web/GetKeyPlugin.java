/*
 * Writes login cookies into the WebView cookie store when the plugin host raises event 21 for a
 * page URL. handleEvent routes that event to getKey. getKey checks the signed-in account and takes
 * the URL's second-level domain. If that domain is in TRUSTED_DOMAINS, it sets an o_p_uin cookie,
 * and also an o_p_skey cookie when TicketManager supplies a key. maskCookieValues hides secret
 * values before cookies are logged.
 */
package com.tencent.lightalk.web;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.tencent.lightalk.account.TicketManager;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.utils.UrlUtils;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;

public class GetKeyPlugin extends WebViewPlugin {
    /**
     * 信任的域名
     */
    public static final String[] TRUSTED_DOMAINS = new String[]{
            "mobile.qq.com", "mma.qq.com", "ti.qq.com",
            "mmatest.qq.com", "sqimg.qq.com"
    };

    protected String pskey;
    public static final String TAG = "GetKeyPlugin";


    /**
     * Returns false on every path; the real work is the cookies it sets and the "url" entry it
     * puts into info. A null url or info, a missing host context, a logged-out account, or an
     * empty uin or domain returns before the sync and leaves info untouched.
     */
    private boolean getKey(String url, Map info) {
        QLog.i(TAG, 1, "----GetKeyPlugin.java --- Enter-> getKey()---");

        if (url != null && info != null) {
            if (this.host != null && this.host.context != null) {
                // createInstance must run before CookieSyncManager.getInstance() at the end of
                // this method, which throws when no instance exists.
                CookieSyncManager.createInstance(this.host.context);
                CookieManager cookiemanager = CookieManager.getInstance();
                cookiemanager.setAcceptCookie(true);
                QCallApplication application = QCallApplication.getInstance();
                if (application == null || application.isLogined() == false) {
                    return false;
                }
                String uin = application.getAccountId();

                if (TextUtils.isEmpty(uin)) {
                    QLog.d(TAG, 1, "=== uin is null ===");
                    return false;
                }

                String secondLevelDomain = UrlUtils.getSecondLevelDomain(url);
                if (TextUtils.isEmpty(secondLevelDomain)) {
                    QLog.d(TAG, 1, "=== second level domain is null ===");
                    return false;
                }
                TicketManager ticketManager = TicketManager.getInstance();
                QLog.d(TAG, 1, "=== second level domain is : " + secondLevelDomain + " ====");
                String strMainDomin = null;
                for (int j = 0; j < TRUSTED_DOMAINS.length; j++) {
                    strMainDomin = TRUSTED_DOMAINS[j];
                    if (!TextUtils.isEmpty(strMainDomin) && strMainDomin.equals(secondLevelDomain)) {
                        if (ticketManager != null) {
                            this.pskey = ticketManager.getPskey(application.getAccount().getPhoneNum(), secondLevelDomain);
                        }
                        if(QLog.isDevelopLevel()) {
                            QLog.i(TAG, 4, "---getKey()----mPskey: " + (TextUtils.isEmpty(this.pskey) ? "null" : "***") + " ,uin: " + uin + ",secondLevelDomain: " + secondLevelDomain + ", url " + url);
                        }
                        String oldCookie = cookiemanager.getCookie(url);
                        if (oldCookie != null && oldCookie.contains("o_p_skey"))
                            QLog.i(TAG, 1, " ==== before getCookie : " + maskCookieValues(oldCookie));
                        // The uin cookie is set on the www host and scoped to every subdomain of
                        // the listed domain; neither cookie carries an expiry, so both are session
                        // cookies.
                        cookiemanager.setCookie("http://www." + strMainDomin + "/", "o_p_uin=" + uin + "; PATH=/; DOMAIN=." + strMainDomin + ";");
                        if (!TextUtils.isEmpty(this.pskey)) {
                            // Set only when a key was found; otherwise any o_p_skey already stored
                            // for this URL stays as it was.
                            cookiemanager.setCookie(url, "o_p_skey=" + this.pskey + ";PATH=/;DOMAIN=." + secondLevelDomain + ";");

                            String currentCookie = cookiemanager.getCookie(url);
                            if (currentCookie != null && currentCookie.contains("o_p_skey"))
                                QLog.i(TAG, 1, " ==== after getCookie : " + maskCookieValues(currentCookie));
                        } else {
                            QLog.i(TAG, 1, " pskey is null");
                            oldCookie = cookiemanager.getCookie(url);
                            if (oldCookie != null && oldCookie.contains("o_p_skey="))
                                ;
                        }

                    }

                }

                CookieSyncManager.getInstance().sync();
                info.put("url", url);
            } else {
                QLog.i(TAG, 1, "getKey()----mRuntime = null or mRuntime.context = null");
            }
        } else {
            QLog.i(TAG, 1, "----url is null or info is null --");
        }
        return false;
    }

    @Override
    protected boolean handleEvent(String url, int event, Map info) {
        // Only event 21 is handled; every other event returns false without touching cookies.
        switch (event) {
            case 21:
                return getKey(url, info);
        }
        return false;
    }

    /**
     * Replaces the inside of each secret value with one "*", keeping its first and last character.
     * For "o_p_skey=abcdef; x=1" the lookbehind needs "key=" plus one character, and the greedy
     * run backs off one so the lookahead sees a character other than ";" or "$", giving
     * "o_p_skey=a*f; x=1". Values shorter than three characters stay unchanged. Non-empty skips
     * join the name alternation, and an empty or null cookie is returned as given.
     */
    public static String maskCookieValues(String cookie, String... skips) {
        if (!TextUtils.isEmpty(cookie)) {
            if (skips != null && skips.length != 0) {
                StringBuilder sb = new StringBuilder("");
                for (String constance : skips) {
                    if (!TextUtils.isEmpty(constance)) {
                        sb.append("|").append(constance);
                    }
                }
                return cookie.replaceAll(String.format("(?<=(key|token|uin|sid|sig|STwxWeb%s)=\\S)[^; ]+(?=[^;$])", new Object[]{
                        sb.toString()}), "*");
            } else {
                return cookie.replaceAll("(?<=(key|token|uin|sid|sig|STwxWeb)=\\S)[^; ]+(?=[^;$])", "*");
            }
        } else {
            return cookie;
        }
    }

}
