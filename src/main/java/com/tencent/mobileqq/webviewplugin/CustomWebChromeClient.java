package com.tencent.mobileqq.webviewplugin;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web view's chrome client with the page's plugins: a bridge call a page makes through
 * prompt() goes to them as a url would.
 */
public class CustomWebChromeClient extends WebChromeClient {
    protected final PluginManager pluginEngine;

    public CustomWebChromeClient(PluginManager pluginEngine) {
        this.pluginEngine = pluginEngine;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        if (pluginEngine != null && message != null
                && message.startsWith(PluginManager.BRIDGE_SCHEME + "://")) {
            pluginEngine.handleRequest(message);
            result.confirm();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
