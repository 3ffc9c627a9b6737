/*
 * Sorts SelectorMemberInfo entries so QQ members come before phone members. Pairs of the same
 * type, or pairs where either type is some other value, fall back to
 * FriendSortUtils.compareSpellNames on their names.
 */
package com.tencent.lightalk.multi.selector;

import com.tencent.lightalk.utils.FriendSortUtils;

import java.util.Comparator;

class SelectorMemberOrderComparator implements Comparator {
	final MemberSelectorCache cache;

	SelectorMemberOrderComparator(MemberSelectorCache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByOrder((SelectorMemberInfo) lhs, (SelectorMemberInfo) rhs);
	}

	public int compareByOrder(SelectorMemberInfo member1, SelectorMemberInfo member2) {
		int result;
		// For example, a QQ member named "Zhao" sorts before a phone member named "An", because
		// type wins over name.
		if (member1.type == SelectorMemberInfo.TYPE_QQ && member2.type == SelectorMemberInfo.TYPE_PHONE) {
			result = -1;
		} else if (member1.type == SelectorMemberInfo.TYPE_PHONE && member2.type == SelectorMemberInfo.TYPE_QQ) {
			result = 1;
		} else {
			result = FriendSortUtils.compareSpellNames(member1.name, member2.name);
		}
		return result;
	}
}
