/*
 * Decides whether a WebView page may load a URL or call a JsBridge API, as the AuthorizeConfig
 * class registered by WebActivity. Both checks parse the current page URL, allow file pages only
 * from the app's assets, and reject schemes other than http and https. They then look up host
 * patterns in a JSON object whose values are arrays of URL patterns; a host match plus any URL
 * match authorizes. isAuthorizedByDefaultConfig uses DEFAULT_CONFIG, isAuthorizedByConfigMap uses
 * authorizeConfigMap, and matchesPattern does every comparison.
 */
package com.tencent.lightalk.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mobileqq.webviewplugin.AuthorizeConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlAuthorizer extends AuthorizeConfig {

    private static final String TAG = "LTAuthorizeConfig";

    /**
     * "*.qq.com" matches any host ending in ".qq.com" (so "ti.qq.com" but not bare "qq.com"), and
     * its "*" lets such a page use any URL or API name.
     */
    private static final String DEFAULT_CONFIG =
            "{\"*.qq.com\":[\"*\"], \"pub.idqqimg.com\":[\"*\"]}";

    private JSONObject defaultConfigObject;

    private Map authorizeConfigMap = new HashMap();

    private JSONObject configObject;

    Context context;


    public UrlAuthorizer(Context context) {
        this.context = context;
    }


    @Override
    public boolean isAuthorizedByDefaultConfig(String currentUrl, String url) {
        if (currentUrl == null) {
            return false;
        }

        final Uri uri = Uri.parse(currentUrl);
        final String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return isTrustedLocalFile(uri);
        }

        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }

        final String host = uri.getHost();

        // Parsed lazily and cached; if parsing fails the field stays null, so this call returns
        // false and parsing is retried next time.
        if (defaultConfigObject == null) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(DEFAULT_CONFIG);
            } catch (JSONException e) {
            }
            defaultConfigObject = obj;
        }

        final JSONObject obj = defaultConfigObject;
        final JSONArray names = (obj != null) ? obj.names() : null;
        if (names == null) {
            return false;
        }

        final int nameLength = names.length();
        for (int i = 0; i < nameLength; i++) { // loop each pattern
            final String d = names.optString(i);
            // A URL without a host gives a null host, which never matches because matchesPattern
            // rejects empty input.
            if (matchesPattern(d, host)) {
                final JSONArray patterns = obj.optJSONArray(d);
                if (patterns != null) {
                    final int patternLength = patterns.length();
                    for (int j = 0; j < patternLength; j++) {
                        final String p = patterns.optString(j);
                        if (matchesPattern(p, url)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean isAuthorizedByConfigMap(String currentUrl, String url) {
        // A null current URL is treated as an http page on localhost, so it is judged by the host
        // patterns instead of being refused outright.
        final Uri uri = Uri.parse((currentUrl != null) ? currentUrl : "http://localhost/");
        final String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return isTrustedLocalFile(uri);
        }

        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }

        final String host = uri.getHost();

        // Built from the map on first use and then reused by later calls.
        if (configObject == null) {
            configObject = new JSONObject(authorizeConfigMap);
        }

        final JSONObject obj = configObject;
        final JSONArray names = obj.names();
        if (names == null) {
            return false;
        }

        final int nameLength = names.length();
        for (int i = 0; i < nameLength; i++) { // loop each pattern
            final String d = names.optString(i);
            if (matchesPattern(d, host)) {
                final JSONArray patterns = obj.optJSONArray(d);
                if (patterns != null) {
                    final int patternLength = patterns.length();
                    for (int j = 0; j < patternLength; j++) {
                        final String p = patterns.optString(j);
                        if (matchesPattern(p, url)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private boolean isTrustedLocalFile(Uri uri) {
        final String path = uri.getPath();
        if (path == null || path.contains("..")) {
            return false;
        }
        return path.startsWith("/android_asset/");
    }

    /**
     * 匹配URL访问或者JsBridge调用模式,在模式中:<br>
     * "*"表示不限制<br>
     * "*.*"表示只要有.就匹配<br>
     * "*.ab"表示结尾匹配<br>
     * "ab*"表示开始匹配<br>
     * "."号没有特殊含义,按可见字符处理<br>
     *
     * @param pattern 被用于比较的模式
     * @param url 被用于比较的URL或者JSBridge名称
     * @return 是否匹配
     */
    public static boolean matchesPattern(String pattern, String url) {
        // The checks run in this order so "*" and "*.*" keep their special meaning; otherwise
        // "*.*" would be read as the suffix ".*". A pattern with a star at both ends takes the
        // suffix branch: for "*ab*" the test is whether url ends with "ab*".
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(url)) {
            return false;
        }

        if ("*".equals(pattern)) {
            return true;
        }

        if ("*.*".equals(pattern)) {
            return url.indexOf('.') != -1;
        }

        if (pattern.startsWith("*")) {
            return url.endsWith(pattern.substring(1));
        }

        if (pattern.endsWith("*")) {
            return url.startsWith(pattern.substring(0, pattern.length() - 1));
        }

        return pattern.equals(url);
    }
}
