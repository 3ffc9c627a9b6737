/*
 * Orders ContactItem entries by name through FriendSortUtils.compareSpellNames. The raw compare
 * casts both arguments, so any other element type throws ClassCastException.
 */
package com.tencent.lightalk.multi.selector;

import com.tencent.lightalk.data.ContactItem;
import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

/**
 * 通讯录联系人比较器
 * 
 */
class ContactNameComparator implements Comparator {
	final MemberSelectorCache cache;

	ContactNameComparator(MemberSelectorCache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareNames((ContactItem) lhs, (ContactItem) rhs);
	}

	public int compareNames(ContactItem contactItem1, ContactItem contactItem2) {
		return FriendSortUtils.compareSpellNames(contactItem1.name, contactItem2.name);
	}
}
