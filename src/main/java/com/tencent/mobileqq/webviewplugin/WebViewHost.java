package com.tencent.mobileqq.webviewplugin;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * What a plugin sees of the page it serves: the web view and the activity that shows it.
 */
public class WebViewHost {
    public final Context context;
    private final WebView webView;
    private final Activity activity;

    public WebViewHost(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
        this.context = activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public Activity getActivity() {
        return activity;
    }
}
