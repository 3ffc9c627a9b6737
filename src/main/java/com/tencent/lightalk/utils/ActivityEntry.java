package com.tencent.lightalk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * An entry of the application's activity stack: it holds the activity weakly, and two entries of
 * the same activity are equal.
 */
public class ActivityEntry extends WeakReference<Activity> {
    public ActivityEntry(Activity activity) {
        super(activity);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ActivityEntry && ((ActivityEntry) o).get() == get();
    }

    @Override
    public int hashCode() {
        Activity activity = get();
        return activity == null ? 0 : activity.hashCode();
    }
}
