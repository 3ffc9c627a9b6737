package com.tencent.lightalk.http;

import org.apache.http.Header;

/**
 * The result of an HttpUploader request, delivered on the main thread: the server's status, headers
 * and body, or the error that stopped the request.
 */
public abstract class HttpCallback {

    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
