package com.tencent.lightalk.utils;

import android.content.Context;
import android.os.Bundle;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Plain HTTP requests: GET or POST a url with query parameters and headers from Bundles, and read
 * the answer's body as text or bytes.
 */
public class HttpUtils {
    public static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    public static final int DEFAULT_SO_TIMEOUT = 20000;

    /**
     * Sends the request and returns the server's answer. params go into the query string of a GET,
     * body is the body of a POST; a null headers Bundle sends no extra headers.
     */
    public static HttpResponse execute(Context context, String url, Bundle params, String method,
            Bundle headers, byte[] body, int connectTimeout, int soTimeout) throws IOException {
        String target = url;
        String query = encodeParams(params);
        if (query.length() > 0) {
            target += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpRequestBase request;
        if ("POST".equalsIgnoreCase(method)) {
            HttpPost post = new HttpPost(target);
            if (body != null) {
                post.setEntity(new ByteArrayEntity(body));
            }
            request = post;
        } else {
            request = new HttpGet(target);
        }
        if (headers != null) {
            for (String name : headers.keySet()) {
                request.addHeader(name, String.valueOf(headers.get(name)));
            }
        }
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
        try {
            return new DefaultHttpClient(httpParams).execute(request);
        } catch (IllegalStateException e) {
            throw new IOException(e.toString());
        }
    }

    /** The body of an answer as text, in the answer's charset (UTF-8 when it names none). */
    public static String readContent(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
    }

    /** Fetches the url and returns the body's bytes; an answer other than 200 is an IOException. */
    public static byte[] requestBytes(Context context, String url, String method, Bundle params,
            Bundle headers) throws IOException {
        HttpResponse response = execute(context, url, params, method, headers, null,
                DEFAULT_CONNECT_TIMEOUT, DEFAULT_SO_TIMEOUT);
        int status = response.getStatusLine().getStatusCode();
        if (status != 200) {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw new IOException("http status " + status + " for " + url);
        }
        HttpEntity entity = response.getEntity();
        return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
    }

    static String encodeParams(Bundle params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                try {
                    query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return query.toString();
    }
}
