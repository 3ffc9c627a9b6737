/*
 * Sorts files newest first. Comparing a later file against an earlier one gives -1, so the later
 * file comes first. The long difference is reduced to its sign, so no int cast can overflow.
 */
package com.tencent.lightalk.app;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator{
    final CleanCache owner;
    FileTimeComparator(CleanCache owner){
            this.owner = owner;
        }
        @Override
        public int compare(Object object, Object object1) {
            return compareByLastModified((File)object, (File)object1);
        }
        public int compareByLastModified(File file, File file1) {
            // Example: file at 1000 and file1 at 3000 give l=2000, so 1 is returned and file sorts
            // after file1.
            long l = file1.lastModified() - file.lastModified();
            if (l > 0L) {
                return 1;
            } else if (l < 0L) {
                return -1;
            } else {
                return 0;
            }
        }
}
