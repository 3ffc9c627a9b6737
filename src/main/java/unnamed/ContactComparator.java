/*
 * Orders contact items by name through FriendSortUtils.compareSpellNames; compare delegates to
 * compareContacts, and the adapter reference it holds is not read.
 */
package unnamed;

import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

/**
 * Implementor of {@link Comparator} interface
 */
class ContactComparator implements Comparator<ContactItem> {
    final ContactAllAdapter outer;

    ContactComparator(ContactAllAdapter adapter) {
        outer = adapter;
    }

    @Override
    public int compare(ContactItem left, ContactItem right) {
        return compareContacts(left, right);
    }

    public int compareContacts(ContactItem left, ContactItem right) {
        return FriendSortUtils.compareSpellNames(left.name, right.name);
    }
}
