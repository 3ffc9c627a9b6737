package com.tencent.lightalk.debug;

import java.util.Comparator;

/**
 * Orders {name, number} string pairs by the number, largest first; equal numbers by name.
 */
class StringArrayComparator implements Comparator<Object> {
    final DebugActivity activity;

    StringArrayComparator(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String[] a = (String[]) lhs;
        String[] b = (String[]) rhs;
        int byNumber = Long.valueOf(b[1]).compareTo(Long.valueOf(a[1]));
        return byNumber != 0 ? byNumber : a[0].compareTo(b[0]);
    }
}
