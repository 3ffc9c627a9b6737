package com.tencent.image;

import java.net.URL;

/**
 * One picture a downloader is asked for: its URL (often of the downloader's own protocol) and the
 * same as text.
 */
public class DownloadRequest {
    public final URL url;
    public final String urlString;

    public DownloadRequest(URL url) {
        this.url = url;
        this.urlString = url.toString();
    }
}
