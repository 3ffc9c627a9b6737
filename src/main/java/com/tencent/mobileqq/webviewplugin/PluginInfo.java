package com.tencent.mobileqq.webviewplugin;

/**
 * A plugin a web page may use: its class, the bridge namespace it answers (null for a plugin that
 * only receives events), a description and a version.
 */
public class PluginInfo {
    public final Class<? extends WebViewPlugin> pluginClass;
    public final String namespace;
    public final String desc;
    public final String version;

    public PluginInfo(Class<? extends WebViewPlugin> pluginClass, String desc, String version) {
        this(pluginClass, null, desc, version);
    }

    public PluginInfo(Class<? extends WebViewPlugin> pluginClass, String namespace, String desc,
            String version) {
        this.pluginClass = pluginClass;
        this.namespace = namespace;
        this.desc = desc;
        this.version = version;
    }
}
