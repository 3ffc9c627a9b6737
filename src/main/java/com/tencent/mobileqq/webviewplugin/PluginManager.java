package com.tencent.mobileqq.webviewplugin;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The plugins of one web view. It builds them from their PluginInfo, hands them the page's bridge
 * calls (jsbridge://namespace/command?p=args), the page's other requests and the web view's events,
 * and destroys them with the page. A bridge call reaches the plugin registered under its namespace
 * when the page's address is authorized for it.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    public static final String BRIDGE_SCHEME = "jsbridge";
    /** Event: the web view is about to load a url; the info map holds "url". */
    public static final int EVENT_LOAD_URL = 21;

    private static final Map<WebViewPlugin, Integer> INDEXES = new WeakHashMap<WebViewPlugin, Integer>();

    private final WebViewHost host;
    private final List<WebViewPlugin> plugins = new ArrayList<WebViewPlugin>();
    private final List<PluginInfo> infos = new ArrayList<PluginInfo>();

    public PluginManager(WebViewHost host) {
        this.host = host;
    }

    public WebViewHost getHost() {
        return host;
    }

    public void addPlugins(PluginInfo[] pluginInfos) {
        if (pluginInfos == null) {
            return;
        }
        for (PluginInfo info : pluginInfos) {
            WebViewPlugin plugin;
            try {
                plugin = info.pluginClass.newInstance();
            } catch (Exception e) {
                QLog.e(TAG, 1, "cannot create plugin " + info.pluginClass.getName() + ": " + e);
                continue;
            }
            plugin.setHost(host);
            synchronized (INDEXES) {
                INDEXES.put(plugin, plugins.size());
            }
            plugins.add(plugin);
            infos.add(info);
            plugin.onCreate();
        }
    }

    public static int getPluginIndex(WebViewPlugin plugin) {
        synchronized (INDEXES) {
            Integer index = INDEXES.get(plugin);
            return index == null ? -1 : index;
        }
    }

    public WebViewPlugin getPlugin(int index) {
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }

    /** The plugin answering bridge calls of the namespace, or null. */
    public WebViewPlugin getPlugin(String namespace) {
        for (int i = 0; i < infos.size(); i++) {
            if (namespace != null && namespace.equals(infos.get(i).namespace)) {
                return plugins.get(i);
            }
        }
        return null;
    }

    /**
     * Hands a url the page asks to open to the plugins: a bridge call to its plugin, any other url
     * to each plugin's handleRequest until one takes it. True when a plugin took it.
     */
    public boolean handleRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (BRIDGE_SCHEME.equals(uri.getScheme())) {
            handleBridgeCall(uri, url);
            return true;
        }
        for (WebViewPlugin plugin : plugins) {
            if (plugin.handleRequest(url, uri.getScheme())) {
                return true;
            }
        }
        return false;
    }

    private boolean handleBridgeCall(Uri uri, String url) {
        String namespace = uri.getHost();
        List<String> segments = uri.getPathSegments();
        if (namespace == null || segments.isEmpty()) {
            QLog.w(TAG, 1, "malformed bridge call " + url);
            return false;
        }
        String command = segments.get(0);
        WebViewPlugin plugin = getPlugin(namespace);
        if (plugin == null) {
            QLog.w(TAG, 1, "no plugin for " + namespace);
            return false;
        }
        String pageUrl = host.getWebView() == null ? null : host.getWebView().getUrl();
        AuthorizeConfig config = AuthorizeConfig.getConfig(host.context);
        if (config != null && !config.isAuthorized(pageUrl, namespace + "." + command)) {
            QLog.w(TAG, 1, "page " + pageUrl + " may not call " + namespace + "." + command);
            return false;
        }
        String args = uri.getQueryParameter("p");
        return plugin.handleCommand(pageUrl, namespace, command,
                args == null ? new String[0] : new String[] {args});
    }

    /** Hands an event to the plugins until one handles it. */
    public boolean handleEvent(String url, int event, Map info) {
        for (WebViewPlugin plugin : plugins) {
            if (plugin.handleEvent(url, event, info)) {
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        for (WebViewPlugin plugin : plugins) {
            plugin.destroy();
            plugin.onDestroy();
        }
        plugins.clear();
        infos.clear();
    }
}
