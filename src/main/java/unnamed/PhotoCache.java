package unnamed;

import android.content.Context;

import com.tencent.image.URLDrawable;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The thumbnails the photo list has shown: the list adds each picture it loads, and clear()
 * drops them from URLDrawable's memory cache once the list is left for good, so the pictures of
 * an album do not stay in memory after it.
 */
public class PhotoCache {

    private static PhotoCache instance;

    private final Context context;
    private final Set<String> urls = new LinkedHashSet<String>();

    private PhotoCache(Context context) {
        this.context = context;
    }

    public static synchronized PhotoCache getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoCache(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /** Remembers a thumbnail the list loaded; null is ignored. */
    public synchronized void add(URL url) {
        if (url != null) {
            urls.add(url.toString());
        }
    }

    public synchronized int size() {
        return urls.size();
    }

    /** Drops every remembered thumbnail from the memory cache and forgets them. */
    public synchronized void clear() {
        for (String url : urls) {
            URLDrawable.removeMemoryCache(url);
        }
        urls.clear();
    }

    public Context getContext() {
        return context;
    }
}
