package com.tencent.lightalk.config.struct;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cached files by when they were last written, the newest first.
 */
final class FileTimeComparator implements Comparator<File> {
    final PopupAdConf conf;

    FileTimeComparator(PopupAdConf conf) {
        this.conf = conf;
    }

    @Override
    public int compare(File a, File b) {
        long ta = a.lastModified();
        long tb = b.lastModified();
        return ta > tb ? -1 : (ta == tb ? 0 : 1);
    }
}
