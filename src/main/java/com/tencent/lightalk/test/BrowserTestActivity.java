package com.tencent.lightalk.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;

/**
 * Debug screen from the test settings page: a bare web view that opens the page given as "url"
 * (a blank page without one), with links followed inside the view.
 */
public class BrowserTestActivity extends BaseActivity {

    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_test);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(KEY_URL);
        webView.loadUrl(TextUtils.isEmpty(url) ? "about:blank" : url);
    }
}
