package com.tencent.image;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloaders of pictures whose URLs use an app protocol (a head by uin, for instance): each
 * registers under its protocol, and URLDrawable asks it for the picture's file and to decode it.
 * URLs of a registered protocol can be made with java.net.URL.
 */
public class ImageDownloader {

    /** A downloader: whether it has the picture on disk, fetching it to a file, decoding that. */
    public abstract static class Adapter {
        public boolean hasDiskCache(DownloadRequest param) {
            return false;
        }

        public abstract File loadImageFile(DownloadRequest param, LoadHandler handler) throws Exception;

        /** Decodes the file to a Bitmap (or a Drawable); the default decodes it as it is. */
        public Object decodeFile(File file, DownloadRequest param, LoadHandler handler) throws Exception {
            return BitmapFactory.decodeFile(file.getPath());
        }
    }

    private static final Map<String, Adapter> DOWNLOADERS = new ConcurrentHashMap<String, Adapter>();
    private static boolean factoryInstalled;

    /** Registers the downloader of a protocol (replacing any earlier one). */
    public static void register(String protocol, Adapter adapter) {
        DOWNLOADERS.put(protocol, adapter);
        installFactory();
    }

    /** The downloader of a protocol, or null. */
    public static Adapter get(String protocol) {
        return protocol == null ? null : DOWNLOADERS.get(protocol);
    }

    private static synchronized void installFactory() {
        if (factoryInstalled) {
            return;
        }
        factoryInstalled = true;
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if (!DOWNLOADERS.containsKey(protocol)) {
                        return null;
                    }
                    return new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL u) throws IOException {
                            throw new IOException("pictures of " + u.getProtocol() + " come from its downloader");
                        }
                    };
                }
            });
        } catch (Error e) {
            // Another factory is installed already (only one may be per process).
        }
    }
}
