/*
 * Key-and-type record whose equality compares only the key, so two entries with the same key but
 * different types are equal; TYPE_NONE, TYPE_SINGLE and TYPE_MULTI are the defined types.
 */
package com.tencent.lightalk.multi.chooser;

public class ChooserEntry {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_SINGLE = 1;

    public static final int TYPE_MULTI = 2;

    public String key;

    public int type;

    public ChooserEntry(final String uin, final int type) {
        this.key = uin;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;

        if (o instanceof ChooserEntry) {
            ChooserEntry e = (ChooserEntry) o;
            equal = key.equals(e.key);
        }

        return equal;
    }
}
