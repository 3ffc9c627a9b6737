/*
 * Opens WebActivity on a URL taken from the jump parameters, but only for a jump whose path is
 * "url" and whose decoded URL is http or https on one of six listed domains. isAvailable is the
 * entry point, and it performs the launch itself through gotoForward. isEnabled only checks the
 * URL's form. gotoForward adds share extras when a title, description and icon are all given, and
 * a "_wv=2" query value then turns sharing back off. With no network, a toast is shown instead of
 * the page.
 */
package com.tencent.lightalk.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.lightalk.R;
import com.tencent.lightalk.utils.NetworkUtils;
import com.tencent.lightalk.utils.UrlUtils;
import com.tencent.lightalk.web.WebActivity;
import com.tencent.lightalk.web.WebUtils;
import com.tencent.mobileqq.utils.ActivityAnimUtil;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

/**
 * 打开webview<br>
 */
public class WebJumpAction extends JumpAction {
    private static final String TAG = "WebJumpAction";

    /**
     * These are the names of the jump parameters read through getParam, and each value is passed
     * through WebUtils.base64Decode before use.
     */
    public static final String KEY_URL_PREFIX = "url_prefix";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    public static final String KEY_ICON = "icon";

    public WebJumpAction(Context ctx) {
        super(ctx);
    }

    /**
     * Any path other than "url" gives false. For "url" the result of gotoForward is returned, and
     * when that is true the page has already been started or a toast shown.
     */
    @Override
    public boolean isAvailable() {
        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "Jump attrs=" + params);
        }
        if (path.equals("url")) {
           return gotoForward();
        }
        return false;
    }

    /**
     * Accepts any decoded prefix that URLUtil.isNetworkUrl treats as http or https. The domain
     * list is checked only when gotoForward runs.
     */
    @Override
    public boolean isEnabled() {
        String urlPrefix = WebUtils.base64Decode(getParam(KEY_URL_PREFIX));
        if (URLUtil.isNetworkUrl(urlPrefix)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true as soon as the prefix passes the scheme and domain test, even when no network
     * means only a toast was shown. It returns false, doing nothing, when the prefix is null or
     * fails that test.
     */
    private boolean gotoForward() {
        String urlPrefix = WebUtils.base64Decode(getParam(KEY_URL_PREFIX));
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "gotoForward|urlPrefix:" + urlPrefix);
        }
        boolean isAllowed = false;
        // The scheme prefixes are matched case-sensitively. The value UrlUtils.getDomain returns
        // must equal one of the six domains, ignoring case.
        if (urlPrefix != null && (urlPrefix.startsWith("http://") || urlPrefix.startsWith("https://"))
                && (UrlUtils.getDomain(urlPrefix).equalsIgnoreCase("qq.com")
                || UrlUtils.getDomain(urlPrefix).equalsIgnoreCase("myun.tenpay.com")
                || UrlUtils.getDomain(urlPrefix).equalsIgnoreCase("tenpay.com")
                || UrlUtils.getDomain(urlPrefix).equalsIgnoreCase("wanggou.com")
                || UrlUtils.getDomain(urlPrefix).equalsIgnoreCase("tencent.com")
                || UrlUtils.getDomain(urlPrefix).equalsIgnoreCase("lightalk.com"))) {
            isAllowed = true;
            String title = WebUtils.base64Decode(getParam(KEY_TITLE));
            String shareDesc = WebUtils.base64Decode(getParam(KEY_DESC));
            String shareIconUrl = WebUtils.base64Decode(getParam(KEY_ICON));
            String jumpUrl = "";
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "gotoForward|title:" + title + ",shareDesc: " + shareDesc
                        + ",shareIconUrl: " + shareIconUrl);
            }
            Intent webActIt = new Intent(context, WebActivity.class);
            jumpUrl = jumpUrl + urlPrefix;
            if (QLog.isColorLevel()) {
                QLog.i(TAG, 2, "gotoForward|jumpUrl:" + jumpUrl);
            }
            webActIt.putExtra("url", jumpUrl);
            webActIt.putExtra("center_title", title);
            // Share extras are added only when title, description and icon are all non-empty.
            // Otherwise the page gets just the URL and the center title.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(shareIconUrl)) {
                webActIt.putExtra("key_config_share_params", true);
                webActIt.putExtra("key_has_share", true);
                webActIt.putExtra("title", title);
                webActIt.putExtra("desc", shareDesc);
                webActIt.putExtra("icon", shareIconUrl);
            }
            // a "_wv=2" query parameter turns sharing off
            String tmp = jumpUrl;
            // Only the text between the first "?" and any later "?" is scanned, and only when it
            // contains "_wv=". Each "&"-separated pair is split once on "=". The loop stops at the
            // first "_wv" whose value is positive, while a non-numeric value resets it to 0 and
            // the loop goes on. For "?_wv=abc&_wv=2", the first pair gives 0 and the second gives
            // 2 and stops the loop.
            String tmps[] = tmp.split("\\?");
            int wvParam = 0;
            if (tmps != null && tmps.length > 1) {
                String params = tmps[1];
                if (!TextUtils.isEmpty(params) && (params.contains("&_wv=") || params.contains("_wv="))) {
                    String param[] = params.split("&");
                    if (param != null && param.length > 0) {
                        for (int i = 0; i < param.length; i++) {
                            String tmp2[] = JumpParser.splitOnce(param[i], "=");
                            if (tmp2 != null && tmp2.length == 2) {
                                if (tmp2[0].equals("_wv")) {
                                    try {
                                        wvParam = Integer.parseInt(tmp2[1]);
                                        if (wvParam > 0) {
                                            break;
                                        }
                                    } catch (NumberFormatException e) {
                                        wvParam = 0;
                                        if (QLog.isColorLevel()) {
                                            QLog.i(TAG, 2, "---gotoForward()---tmps[1]: " + tmp2[1] + "-----");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "----gotoForward|webViewParam : " + wvParam);
                    }
                    // Only the value 2 turns sharing off, overriding the key_has_share=true set
                    // above. Other positive values end the scan but change nothing.
                    if (wvParam == 2) {
                        webActIt.putExtra("key_has_share", false);
                    }
                }
            }
            if(NetworkUtils.isNetworkAvailable(context)){
                context.startActivity(webActIt);
                // The transition is applied only when context is an Activity, since
                // applyTransition takes one.
                if(context instanceof Activity){
                    ActivityAnimUtil.applyTransition((Activity) context, true, true);
                }
            }else{
                CustomToast.makeToastRes(context, R.string.group_contact_modify_network_fail, 0).showToastAndGet(context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
            }
        }
        return isAllowed;
    }
}
