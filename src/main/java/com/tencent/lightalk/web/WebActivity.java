/*
 * Shows a web page in a CustomWebView whose plugin engine hosts the cookie, share and purchase
 * plugins; the title bar and start page come from Intent extras. onCreate runs initView, which
 * reads the extras, builds the title bar, sets up the WebView and loads the URL. The nested
 * clients pass events to the plugin engine and keep the navigation buttons, progress bar and title
 * in step with the page. Each live instance sits in the static activeInstances set: onCreate
 * cancels WebUtils.handler message 1, and it is sent five seconds after the last instance is
 * destroyed. Session cookies are removed on destroy, and share results from other activities go to
 * the share listeners and then to the plugins.
 */
package com.tencent.lightalk.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.lightalk.BaseActivity;
import com.tencent.lightalk.R;
import com.tencent.mobileqq.webviewplugin.AuthorizeConfig;
import com.tencent.mobileqq.webviewplugin.CustomWebChromeClient;
import com.tencent.mobileqq.webviewplugin.CustomWebView;
import com.tencent.mobileqq.webviewplugin.CustomWebViewClient;
import com.tencent.mobileqq.webviewplugin.PluginInfo;
import com.tencent.mobileqq.webviewplugin.PluginManager;
import com.tencent.mobileqq.webviewplugin.WebViewHost;
import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.mobileqq.webviewplugin.WebViewPluginContainer;
import com.tencent.mobileqq.widget.IphoneTitleBarView;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;

import unnamed.ShareController;
import unnamed.ShareHelper;
import unnamed.SharePanelDialog;

public class WebActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WebViewPluginContainer{

    /**
     * Intent extra keys read in readIntentExtras; KEY_HAS_SHARE defaults to true, and the colour
     * keys default to 0, meaning no custom colour.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_DEFAULT_URL = "default_url";
    public static final String KEY_CENTER_TITLE = "center_title";
    public static final String KEY_LEFT_TITLE = "key_left_title";
    public static final String KEY_HAS_SHARE = "key_has_share";
    public static final String KEY_CONFIG_SHARE_PARAMS = "key_config_share_params";// config share title property ,title,content,icon

    public static final String KEY_TITLE_STATUS_BAR_COLOR = "key_title_status_bar_color";
    public static final String KEY_TITLE_COLOR = "key_title_color";

    /**
     * Key for whether to hide bottom operator bar.
     */
    public static final String KEY_HIDE_BOTTOM = "hide_bottom";

    static final String TAG = WebActivity.class.getSimpleName();

    /**
     * Static and shared by every WebActivity in the process; entries are "className@hashCode"
     * strings, built the same way in onCreate and onDestroy so the removal finds the added entry.
     */
    public static final HashSet activeInstances = new HashSet();

    private ProgressBar loadingBar;
    private View bottomOperations;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView refreshButton;

    private CustomWebView webView;

    String startUrl;
    private String defaultUrl;
    private String centerTitle;
    private String leftTitle;


    private boolean hideBottom;
    private boolean shareConfigParams = false;
    private boolean hasShare = false;

    private IphoneTitleBarView titleBar;
    //定义浏览器用的插件
    protected PluginManager pluginEngine;

    /**
     * Registered with pluginEngine in initWebView; GetKeyPlugin is the one that writes login
     * cookies for event 21.
     */
    private PluginInfo[] pluginInfos =
            new PluginInfo[]{
                    new PluginInfo(GetKeyPlugin.class,
                            "setCookie API", "1.0"),
                    new PluginInfo(SharePlugin.class,
                            "WebShare", "mqq.share.* API", "1.0"),
                    new PluginInfo(PurchasePlugin.class,
                            "WebPurchase", "mqq.share.* API", "1.0")
            };

    private int statusBarColor = 0;
    private int titleColor = 0;
    private ShareController shareDialog;

    /**
     * Set to 1 by setShareInfo together with the bundle* fields; the share* fields come from
     * Intent extras in readIntentExtras.
     */
    int shareState;
    String bundleTitle, bundleDesc, bundleImageUrl, bundleUrl, shareTitle, shareDesc, shareIconUrl;
    ShareManager shareHelper;

    /**
     * Each listener is given this activity; onActivityResult hands them share results for request
     * codes 10103 and 10104.
     */
    public com.tencent.tauth.IUiListener qqShareListener = new QQShareListener(this);
    public com.tencent.tauth.IUiListener qzoneShareListener = new QZoneShareListener(this);
    public ShareCallback shareCallback = new InviteShareCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(true);
        // The self-destroy handler exists only in the :web process.
        if (WebUtils.handler != null) {
            // Removes a message 1 still pending from an earlier onDestroy, so it is not delivered
            // while this instance is alive.
            WebUtils.handler.removeMessages(1);
        }
        activeInstances.add(getClass().getName() + '@' + hashCode());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from API 11, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The plugins are destroyed before the WebView they are attached to.
        pluginEngine.destroy();
        webView.destroy();
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }

        activeInstances.remove(getClass().getName() + '@' + hashCode());

        // Only the last instance to close schedules message 1, after 5 * 1000 ms; a new instance
        // opened within that time cancels it in onCreate.
        if (activeInstances.size() == 0 && WebUtils.handler != null) {
            WebUtils.handler.sendEmptyMessageDelayed(1, 5 * 1000);
        }

        try {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                // Clears cookies with no expiry, which includes the o_p_uin and o_p_skey cookies
                // set by GetKeyPlugin; sync then writes the removal.
                cookieManager.removeSessionCookie();
            } else {
                QLog.i(TAG, 1,
                        " == cookieManager is null ===  ");
            }

            if (cookieSyncManager != null) {
                cookieSyncManager.sync();
            } else {
                QLog.i(TAG, 1,
                        " == cookieSyncManager is null ===  ");
            }
        } catch (Exception e) {
            // Cookie failures are only logged, so super.onDestroy still runs.
            QLog.i(TAG, 1,
                    " == remove cookie exception : " + e.toString());
        }

        super.onDestroy();
    }

    private void initView() {
        setContentView(R.layout.browser);
        // Extras must be read before the title bar and WebView are built, because initTitleBar
        // uses centerTitle, leftTitle, hasShare and the colours.
        readIntentExtras();
        initTitleBar();
        initWebView();
        // When online, startUrl is loaded and defaultUrl is the fallback; when offline, only
        // defaultUrl is tried; if both are empty, nothing is loaded.
        if (isNetworkAvailable()) {
            if (startUrl != null && !startUrl.equals("")) {
                webView.loadUrl(startUrl);
            } else if (defaultUrl != null && !defaultUrl.equals("")) {
                webView.loadUrl(defaultUrl);
            }

        } else {
            if (defaultUrl != null && !defaultUrl.equals("")) {
                webView.loadUrl(defaultUrl);
            }
        }

    }

    private void initTitleBar(){
        titleBar = (IphoneTitleBarView) findViewById(R.id.title);
        titleBar.setCenterTitle(centerTitle);
        // The left button always closes the page; when leftTitle equals the back string, it also
        // gets that text and a back arrow.
        titleBar.setLeftButton(R.string.web_close, new BackClickListener(this));

        if(!TextUtils.isEmpty(leftTitle) && leftTitle.equals(getString(R.string.button_back))){
            titleBar.setLeftTitle(leftTitle);
            titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
        }
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "initTitle shareTitle: " + shareTitle + ",shareDesc: " +
                    shareDesc + ",shareIconUrl: " + shareIconUrl + ",url: " + startUrl);
        }
        if(hasShare) {
            titleBar.setRightButton(R.string.web_share,new ShareClickListener(this));
        }

        // 0 is the Intent default and means no custom colour; any other value colours the status
        // bar and title bar and hides the divider.
        if (statusBarColor != 0) {
            setStatusBarColor(statusBarColor);
            titleBar.setBackgroundColor(statusBarColor);
            ImageView imageView = (ImageView) titleBar.findViewById(R.id.iv_divider);
            imageView.setVisibility(View.GONE);
        }

        if (titleColor != 0){
            titleBar.setTitleColors(titleColor, titleColor, titleColor);
            // A custom title colour switches the back arrow to its white variant.
            titleBar.setLeftDrawable(R.drawable.top_back_left_white_selector);
        }
    }

    /**
     * Packs the share text, link and image for ShareController, with the dialog title taken from
     * resources and both config flags off.
     */
    final Bundle buildShareBundle(String title, String summary, String url, String imageUrl) {
        Bundle params = new Bundle();
        params.putString(SharePanelDialog.KEY_DIALOG_TITLE, getResources().getString(R.string.web_share_dialog_title));
        params.putString(ShareHelper.KEY_SHARE_TITLE, title);
        params.putString(ShareHelper.KEY_SHARE_SUMMARY, summary);
        params.putString(ShareHelper.KEY_SHARE_IMAGE_URL, imageUrl);
        params.putString(ShareHelper.KEY_SHARE_URL, url);
        params.putBoolean(SharePanelDialog.KEY_IS_TEXT_CONFIG, false);
        params.putBoolean(SharePanelDialog.KEY_IS_LAYOUT_CONFIG, false);

        return params;
    }

    void showShareDialog(Bundle params, int shareType) {
        // Non-null params replace the current controller; null params reuse the previous one, and
        // if none exists nothing is shown.
        if (params != null) {
            shareDialog = new ShareController(this, true, false, null, params, ShareController.PAGE_NONE);
        }
        if (shareDialog != null) {
            shareDialog.prepareShare(ShareController.TYPE_DIALOG, "", shareType, null, null);
        }
    }

    private void updateTitle(String title){
        titleBar.setCenterTitle(title);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        startUrl = intent.getStringExtra(KEY_URL);
        // Missing strings become "" so later code can call equals on them; leftTitle stays
        // nullable and is checked with TextUtils.isEmpty.
        if (startUrl == null) {
            startUrl = "";
        }
        defaultUrl = intent.getStringExtra(KEY_DEFAULT_URL);
        if (defaultUrl == null) {
            defaultUrl = "";
        }
        centerTitle = intent.getStringExtra(KEY_CENTER_TITLE);
        if (centerTitle == null) {
            centerTitle = "";
        }
        leftTitle = intent.getStringExtra(KEY_LEFT_TITLE);
        hideBottom = intent.getBooleanExtra(KEY_HIDE_BOTTOM, false);
        // Sharing is on unless the caller turns it off; custom title, desc and icon are read only
        // when both flags are true.
        hasShare = intent.getBooleanExtra(KEY_HAS_SHARE,true);
        shareConfigParams = intent.getBooleanExtra(KEY_CONFIG_SHARE_PARAMS,false);
        if (hasShare && shareConfigParams) {
            shareTitle = intent.getStringExtra("title");
            shareDesc = intent.getStringExtra("desc");
            shareIconUrl = intent.getStringExtra("icon");
        }

        shareHelper =  new ShareManager(this,shareCallback);
        statusBarColor = intent.getIntExtra(KEY_TITLE_STATUS_BAR_COLOR,0);
        titleColor = intent.getIntExtra(KEY_TITLE_COLOR,0);
    }

    /**
     * While false, onBackPressed ignores the back key; setBackEnabled changes it.
     */
    private boolean backEnabled = true;
    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        webView = (CustomWebView) findViewById(R.id.webview);

        //添加插件管理
        pluginEngine = new PluginManager(new WebViewHost(webView, this));

        // The engine's host wraps this WebView and this activity, which as container answers
        // getRequestCode and startPluginActivity; the engine is set on the view before plugins are
        // added.
        webView.setPluginEngine(pluginEngine);
        //添加插件信息
        pluginEngine.addPlugins(pluginInfos);

        webView.setOnTouchListener(this);
        // Both clients receive the engine so the plugins see URL loads and page and chrome events.
        webView.setWebViewClient(new PluginWebViewClient(pluginEngine));
        webView.setWebChromeClient(new PluginChromeClient(pluginEngine));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        PackageManager pm = getPackageManager();
        boolean support = false;
        try {
            // Either feature means pinch zoom works; if the check throws, support stays false and
            // the on-screen controls are shown.
            if (pm.hasSystemFeature("android.hardware.touchscreen.multitouch") ||
                    pm.hasSystemFeature("android.hardware.faketouch.multitouch.distinct")) {
                support = true;
            }
        } catch (RuntimeException e) {
        }

        // on-screen zoom controls only when pinch zoom is not supported
        settings.setDisplayZoomControls(support == false );

        settings.setJavaScriptEnabled(true);
        // Replaces the whole default user agent string instead of appending to it.
        settings.setUserAgentString("QQJSSDK/1.0.0 Android");

        // Registers UrlAuthorizer as the AuthorizeConfig class used for the URL and JsBridge
        // checks.
        AuthorizeConfig.setConfigClass(UrlAuthorizer.class);

        bottomOperations = findViewById(R.id.bottom_operations);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // The buttons start disabled; PluginWebViewClient enables them from the page callbacks
        // once there is history or a page has finished.
        backButton.setEnabled(false);
        forwardButton = (ImageView) findViewById(R.id.forward);
        forwardButton.setOnClickListener(this);
        forwardButton.setEnabled(false);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        refreshButton.setEnabled(false);

        loadingBar = (ProgressBar) findViewById(R.id.refresh_progress);
        // Stays visible until onProgressChanged reports 100.
        loadingBar.setVisibility(View.VISIBLE);
        bottomOperations.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 11) {
            // Removes the JavaScript interface the platform WebView registers under this name;
            // removeJavascriptInterface exists only from API 11.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        try {
            // A focus failure is ignored so the rest of the setup still runs.
            webView.requestFocus();
        }catch (Exception e){

        }

        webView.setFocusableInTouchMode(true);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (webView.canGoBack()) {
                // Stopping first keeps an unfinished load from continuing after the history jump.
                webView.stopLoading();
                webView.goBack();
            }

        } else if (v == forwardButton) {
            if (webView.canGoForward()) {
                webView.stopLoading();
                webView.goForward();
            }

        } else if (v == refreshButton) {
            String currentURL = webView.getUrl();
            // Reloads only when a page has a URL; the loading bar shown here is hidden again at
            // 100% progress.
            if (!TextUtils.isEmpty(currentURL)) {
                webView.reload();
                loadingBar.setVisibility(View.VISIBLE);
            }
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network, or one that is not connected or not available, counts as offline.
        if (info == null || !info.isConnected() || !info.isAvailable()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Gives the WebView focus on touch so page input fields can take text; returning
                // false leaves the touch for the WebView itself.
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }


    /**
     * Lets the plugin engine see URL loads first, then hands the listed app schemes to other apps
     * and keeps the navigation buttons updated.
     */
    class PluginWebViewClient extends CustomWebViewClient {
        public PluginWebViewClient(PluginManager pluginEngine8Qzone) {
            super(pluginEngine8Qzone);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The plugins see the URL first; only if none handled it are the listed schemes handed
            // to another app.
            boolean isPlguinHandle = super.shouldOverrideUrlLoading(webView, url);
            QLog.e(TAG, 2, "shouldOverrideUrlLoading  " + url);
            if (!isPlguinHandle && url != null) {
                if (url.startsWith("tencentlightalk:") || url.startsWith("weixin://") || url.startsWith("mqqapi://") || url.startsWith("sms://")) {
                    try {
                        // The intent carries only the URL as data; if no activity can take it, the
                        // exception is swallowed and returning false lets the WebView try the URL
                        // itself.
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        isPlguinHandle = true;
                    } catch (ActivityNotFoundException e) {

                    }

                }

            }

            return isPlguinHandle;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Offline, the buttons are left as they were; online, refresh stays disabled until
            // onPageFinished.
            if (isNetworkAvailable()) {
                updateNavButtons();
                refreshButton.setEnabled(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateNavButtons();
            refreshButton.setEnabled(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Called on page start and finish so the back and forward buttons mirror the WebView history.
     */
    private void updateNavButtons() {
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }

    }

    class PluginChromeClient extends CustomWebChromeClient {
        public PluginChromeClient(PluginManager pluginEngine8Qzone) {
            super(pluginEngine8Qzone);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // INVISIBLE rather than GONE keeps the bar's layout space.
            if(newProgress==100){
                loadingBar.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title replaces the center title taken from the Intent.
            updateTitle(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }
    }

    @Override
    public int getRequestCode(WebViewPlugin webViewPlugin, byte reqType) {
        // Every plugin gets request code 0 from this container.
        return 0;
    }

    @Override
    public int startPluginActivity(WebViewPlugin webViewPlugin, Intent i, byte reqType) {
        return WebViewPlugin.startActivityForPlugin(this, webViewPlugin, i, reqType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.i(TAG, 1,
                "---onActivityResult----,requestCode-->" + requestCode
                        + ",resultCode-->" + resultCode + ",data->" + data);
        // -1 is Activity.RESULT_OK; 10103 results go to qqShareListener and 10104 results to
        // qzoneShareListener. Every result is then passed on to the plugins, and their return
        // value is ignored.
        if ((requestCode == 10103 || requestCode == 10104)  && resultCode == -1) {
            if(requestCode==10103){
                com.tencent.tauth.Tencent.handleResultData(data, qqShareListener);
            }else if(requestCode==10104){
                com.tencent.tauth.Tencent.handleResultData(data, qzoneShareListener);
            }
        }
        //转发activity返回的三个函数
        if (WebViewPlugin.dispatchActivityResult(pluginEngine, requestCode, resultCode, data)) {
        }
    }

    public void setShareInfo(Bundle bundle) {
        // bundle must be non-null; the keys read are "title", "desc", "image_url" and "url".
        shareState = 1;
        bundleTitle = bundle.getString("title");
        bundleDesc = bundle.getString("desc");
        bundleImageUrl = bundle.getString("image_url");
        bundleUrl = bundle.getString("url");
    }
}
