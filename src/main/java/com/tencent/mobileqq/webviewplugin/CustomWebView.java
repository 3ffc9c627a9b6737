package com.tencent.mobileqq.webviewplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view that tells its plugins about each page it is asked to load (PluginManager's
 * EVENT_LOAD_URL) before it loads it; script urls go straight to the page.
 */
public class CustomWebView extends WebView {
    private PluginManager pluginEngine;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPluginEngine(PluginManager pluginEngine) {
        this.pluginEngine = pluginEngine;
    }

    @Override
    public void loadUrl(String url) {
        if (pluginEngine != null && url != null && !url.startsWith("javascript:")) {
            Map<String, String> info = new HashMap<String, String>();
            info.put("url", url);
            pluginEngine.handleEvent(url, PluginManager.EVENT_LOAD_URL, info);
            String target = info.get("url");
            if (target != null) {
                url = target;
            }
        }
        super.loadUrl(url);
    }
}
