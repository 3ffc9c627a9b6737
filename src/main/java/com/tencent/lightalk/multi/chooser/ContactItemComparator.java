/*
 * Comparator that orders ContactItem objects by name using FriendSortUtils.compareSpellNames;
 * ChooserDataManager sorts the contact list with it before grouping. Both arguments are cast to
 * ContactItem, so only ContactItem elements may be sorted.
 */
package com.tencent.lightalk.multi.chooser;

import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class ContactItemComparator implements Comparator {
    final ChooserDataManager owner;

    ContactItemComparator(final ChooserDataManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByName((ContactItem) object1, (ContactItem) object2);
    }

	public int compareByName(final ContactItem contact1,
			final ContactItem contact2) {
		String name1 = contact1.name;
		String name2 = contact2.name;
		int result = FriendSortUtils.compareSpellNames(name1, name2);

		return result;
	}
}
