/*
 * Sends a POST with a given body on a shared thread pool and reports the result through an
 * HttpCallback posted to the main looper. Each request builds its own HttpClient with connect and
 * read timeouts and shuts it down afterwards, so no connection is kept between requests. Any
 * answer, whatever its status code, goes to onSuccess; an exception anywhere in the request goes
 * to onFailure.
 */
package com.tencent.lightalk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a body to a url on a worker thread and hands the answer to an HttpCallback on the main
 * thread: onSuccess with the status, headers and body of any answer, onFailure when none came.
 */
public class HttpUploader {
    /**
     * Timeouts are in milliseconds: 15 s to connect, and 30 s of silence while reading.
     */
    public static final int CONNECT_TIMEOUT = 15000;
    public static final int SO_TIMEOUT = 30000;

    /**
     * A cached pool starts a thread for each request running at once and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public HttpClient createHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        DefaultHttpClient client = new DefaultHttpClient(params);
        // the JVM's proxy settings (its default ProxySelector) choose the route, as for URL connections
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
        return client;
    }

    public void post(Context context, final String url, final HttpEntity entity,
            final String contentType, final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpClient client = null;
                try {
                    HttpPost post = new HttpPost(url);
                    post.setEntity(entity);
                    if (contentType != null) {
                        post.setHeader("Content-Type", contentType);
                    }
                    client = createHttpClient();
                    HttpResponse response = client.execute(post);
                    // Status, headers and body are read here, on the worker thread, because the
                    // connection is shut down in finally before the main thread runs the callback.
                    final int status = response.getStatusLine().getStatusCode();
                    final Header[] headers = response.getAllHeaders();
                    // A body that names no charset is read as UTF-8; no entity gives an empty
                    // string.
                    final String body = response.getEntity() == null ? ""
                            : EntityUtils.toString(response.getEntity(), "UTF-8");
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(status, headers, body);
                        }
                    }, callback);
                } catch (final Exception e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e, e.toString());
                        }
                    }, callback);
                } finally {
                    if (client != null) {
                        // Shutting down the connection manager frees the client's connections
                        // whether or not the request worked.
                        client.getConnectionManager().shutdown();
                    }
                }
            }
        });
    }

    private static void deliver(Runnable r, HttpCallback callback) {
        // With no callback the request still runs, but nothing is posted.
        if (callback != null) {
            MAIN.post(r);
        }
    }
}
