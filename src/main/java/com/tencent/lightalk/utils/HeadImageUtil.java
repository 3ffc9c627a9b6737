/*
 * Fetches a URL with a GET and streams the body into a file. It reports the outcome as one of four
 * result codes instead of throwing. It checks connectivity through NetworkUtils first, then opens
 * an HttpURLConnection, and the finally block releases the streams and the connection on every
 * exit path.
 */
package com.tencent.lightalk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads of avatars and other images over HTTP.
 */
public class HeadImageUtil {

    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_NETWORK = 1;
    public static final int RESULT_HTTP_ERROR = 2;
    public static final int RESULT_IO_ERROR = 3;

    /** Saves the body of a GET of url to file. @return RESULT_OK or why it failed */
    public static int downloadFile(Context context, String url, File file) {
        // With no network it returns before any connection is opened or the file is touched, so an
        // existing file stays as it was.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return RESULT_NO_NETWORK;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // A non-200 answer returns before the file is opened, so an existing file at that path
            // is not overwritten.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return RESULT_HTTP_ERROR;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return RESULT_OK;
        } catch (IOException e) {
            // An I/O failure deletes the file, so a partly written download is not left behind
            // looking complete.
            file.delete();
            return RESULT_IO_ERROR;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
