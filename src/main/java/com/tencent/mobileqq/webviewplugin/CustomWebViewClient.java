package com.tencent.mobileqq.webviewplugin;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets the plugins take the urls a page asks to open (bridge calls among them) before the web view
 * loads them.
 */
public class CustomWebViewClient extends WebViewClient {
    protected final PluginManager pluginEngine;

    public CustomWebViewClient(PluginManager pluginEngine) {
        this.pluginEngine = pluginEngine;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return pluginEngine != null && pluginEngine.handleRequest(url);
    }
}
