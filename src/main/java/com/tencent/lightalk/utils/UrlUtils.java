package com.tencent.lightalk.utils;

import android.net.Uri;

/**
 * Parts of URLs, and the count-and-unit labels of message lifetimes ("10s", "5分钟").
 */
public class UrlUtils {

    /** A label that starts with its count, such as "10s". */
    public static boolean isTimeText(String text) {
        return text != null && text.length() > 0 && Character.isDigit(text.charAt(0));
    }

    /** The count at the start of a label: "10s" gives "10". */
    public static String getTimePrefix(String text) {
        int i = 0;
        while (i < text.length() && Character.isDigit(text.charAt(i))) {
            i++;
        }
        return text.substring(0, i);
    }

    /** The host of a URL, lower case, or "" when it has none. */
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? "" : host.toLowerCase();
    }

    /**
     * The registered domain of a URL: its last two host labels, or three when the second-last is
     * a generic second level such as "com" in "www.example.com.cn". "https://a.b.qq.com/x"
     * gives "qq.com".
     */
    public static String getDomain(String url) {
        String host = getHost(url);
        String[] labels = host.split("\\.");
        if (labels.length < 2) {
            return host;
        }
        int take = 2;
        String second = labels[labels.length - 2];
        if (labels.length >= 3 && labels[labels.length - 1].length() == 2
                && (second.equals("com") || second.equals("net") || second.equals("org") || second.equals("gov")
                        || second.equals("edu") || second.equals("co"))) {
            take = 3;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = labels.length - take; i < labels.length; i++) {
            if (sb.length() > 0) {
                sb.append('.');
            }
            sb.append(labels[i]);
        }
        return sb.toString();
    }

    /**
     * The domain with the one host label left of it: "https://a.mobile.qq.com/x" gives
     * "mobile.qq.com"; "" for a host that is the domain itself.
     */
    public static String getSecondLevelDomain(String url) {
        String host = getHost(url);
        String domain = getDomain(url);
        if (host.length() <= domain.length()) {
            return "";
        }
        String rest = host.substring(0, host.length() - domain.length() - 1);
        int dot = rest.lastIndexOf('.');
        return (dot < 0 ? rest : rest.substring(dot + 1)) + "." + domain;
    }
}
