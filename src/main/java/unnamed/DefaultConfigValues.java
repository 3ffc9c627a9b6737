package unnamed;

import android.text.TextUtils;

import com.tencent.lightalk.utils.AdPrefs;

/**
 * The guide feed the server may configure for the top of the recent-calls list (ConfigManager
 * saves it): icon url, title, description, title colour, description colour, forward url and the
 * time it was saved, under the same keys, plus the built-in defaults a feed must differ from.
 */
public class DefaultConfigValues {

    /** The saved fields, in the order ConfigManager's FEED_FIELD_NAMES gives them. */
    private static final String[] FEED_KEYS = {
            "iconurl", "title", "description", "titlecolor", "desccolor", "forwardurl", "buildtime"
    };

    /** The feed that is shown when the server sends none; a saved feed must differ from it. */
    private static final String[] DEFAULT_FEEDS = {
            "", "Lightalk", "Free calls to your friends", "#000000", "#777777", ""
    };

    private String[] feeds;

    /** The built-in feed values, one per saved field but the save time. */
    public String[] getDefaultFeeds() {
        return DEFAULT_FEEDS.clone();
    }

    /** Whether a guide feed is saved. */
    public boolean isFeed() {
        return getUnreadUins() != null;
    }

    /** The saved guide feed's fields, or null when no feed is saved. */
    public synchronized String[] getUnreadUins() {
        if (feeds == null) {
            feeds = load();
        }
        return feeds;
    }

    /** Drops the saved guide feed, so the list shows none. */
    public synchronized void startTracking() {
        AdPrefs.clearFeedInfo();
        feeds = null;
    }

    /** Reads the saved guide feed again, as ConfigManager may have saved a new one. */
    public synchronized void stopTracking() {
        feeds = load();
    }

    private static String[] load() {
        // AdPrefs keeps the fields under FEED_KEYS and gives its own defaults for absent ones;
        // a cleared feed holds "" in every field, so an empty title means none.
        String[] values = AdPrefs.getFeedInfo();
        return TextUtils.isEmpty(values[1]) ? null : values;
    }
}
