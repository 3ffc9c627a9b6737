/*
 * Orders contact items by name: compare casts both arguments to ContactItem and passes their name
 * fields through compareByName to FriendSortUtils.compareSpellNames.
 */
package unnamed;

import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class ContactNameComparator implements Comparator {
    ContactNameComparator(ContactManager contactManager) {
        this.contactManager = contactManager;
    }
    //对ContactItem按名字进行排序的比较器

    @Override
    public int compare(Object aObj, Object bObj) {
        // An argument that is not a ContactItem throws ClassCastException here.
        ContactItem a = (ContactItem) aObj;
        ContactItem b = (ContactItem) bObj;
        return compareByName(a, b);
    }

    public int compareByName(ContactItem a, ContactItem b) {
        return FriendSortUtils.compareSpellNames(a.name, b.name);
    }

    final ContactManager contactManager;
}
