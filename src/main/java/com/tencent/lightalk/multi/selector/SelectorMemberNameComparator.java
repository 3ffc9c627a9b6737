/*
 * Sorts SelectorMemberInfo entries by name through FriendSortUtils.compareSpellNames, whatever
 * their type; the raw compare casts both arguments, so other element types throw
 * ClassCastException.
 */
package com.tencent.lightalk.multi.selector;

import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class SelectorMemberNameComparator implements Comparator {
	final MemberSelectorCache cache;

	SelectorMemberNameComparator(MemberSelectorCache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareNames((SelectorMemberInfo) lhs, (SelectorMemberInfo) rhs);
	}

	public int compareNames(SelectorMemberInfo member1, SelectorMemberInfo member2) {
		return FriendSortUtils.compareSpellNames(member1.name, member2.name);
	}
}
