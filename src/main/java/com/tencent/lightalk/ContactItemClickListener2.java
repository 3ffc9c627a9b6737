/*
 * Toggles selection for a tap in the list backed by adapters[2]. A rank 1 member is removed and a
 * rank 0 member is added, each followed by syncMemberState. Nulls, non-member items and other
 * ranks are ignored.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.multi.selector.SelectorMemberInfo;

import com.tencent.widget.AdapterView;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener {
	final MemberSelectorFragment owner;

	ContactItemClickListener2 (MemberSelectorFragment owner) {
		this.owner = owner;
			
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
        // The position is used as is, with no header offset subtracted.
        Object obj = owner.adapters[2].getItem(position);
        if (obj == null || !(obj instanceof SelectorMemberInfo)) return;
        SelectorMemberInfo info = (SelectorMemberInfo) obj;
        if (info.rank == 1) {
        	owner.removeMember(info, false);
        	owner.syncMemberState(info, false);
        } else if (info.rank == 0) {
                // The sync runs only when addMember returns true, so a refused add is not synced.
                if (owner.addMember(info, true))
                	owner.syncMemberState(info, true);
        }
	}
}
