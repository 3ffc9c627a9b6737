package com.tencent.mobileqq.webviewplugin;

import android.os.Build;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Runs script in a page: calls of the page's callbacks with plain or JSON arguments.
 */
public class JsUtils {

    /** A Java string as a quoted JavaScript string literal; null stays null. */
    public static String toJsString(String value) {
        if (value == null) {
            return "null";
        }
        return JSONObject.quote(value);
    }

    /** Calls the page function callback with the arguments as strings. */
    public static void callJs(WebView webView, String callback, String... args) {
        StringBuilder script = new StringBuilder(callback).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    script.append(',');
                }
                script.append(toJsString(args[i]));
            }
        }
        script.append(");");
        evaluateJs(webView, script.toString());
    }

    /** Calls the page function callback with one JSON object. */
    public static void callJsWithData(WebView webView, String callback, JSONObject data) {
        evaluateJs(webView, callback + "(" + (data == null ? "null" : data.toString()) + ");");
    }

    public static void evaluateJs(WebView webView, String script) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl("javascript:" + script.replace("%", "%25"));
            }
        }
    }
}
