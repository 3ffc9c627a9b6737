package com.tencent.datasync;

import java.util.Comparator;

/**
 * Orders group entries by their groups using the list's groupComparator. The field is read on each
 * compare, so a replaced comparator takes effect at once.
 */
class GroupComparator implements Comparator {
    
    final SyncableGroupList list;
    
    GroupComparator(SyncableGroupList list) {
        this.list = list;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareGroups((SyncableGroupList.GroupEntry)arg0, (SyncableGroupList.GroupEntry)arg1);
    }
    
    public int compareGroups(SyncableGroupList.GroupEntry e1, SyncableGroupList.GroupEntry e2) {
        return list.groupComparator.compare(e1.group, e2.group);
    }
    
}
