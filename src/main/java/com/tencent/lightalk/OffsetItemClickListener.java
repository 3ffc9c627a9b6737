/*
 * Toggles selection for taps in the list backed by adapters[0], whose list positions are shifted
 * by offset header rows.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.multi.selector.SelectorMemberInfo;

import com.tencent.widget.AdapterView;

class OffsetItemClickListener implements AdapterView.OnItemClickListener {
	final MemberSelectorFragment owner;
	final int offset;

	OffsetItemClickListener(MemberSelectorFragment owner, int offset) {

		this.owner = owner;
		this.offset = offset;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
        // For example, with offset 1, position 3 reads adapter item 2, and the header at position
        // 0 gives -1 and is ignored.
        int tempPosition = position - offset;// 减去headerview的影响
        // Positions at or past getCount() are dropped too, so getItem only gets a valid index.
        if (tempPosition < 0 || tempPosition >= owner.adapters[0].getCount())
                return;
        Object obj = owner.adapters[0].getItem(tempPosition);
        if (obj == null || !(obj instanceof SelectorMemberInfo))
                return;
        SelectorMemberInfo info = (SelectorMemberInfo) obj;
        // rank 1 deselects the member and rank 0 selects it only if addMember accepts it. Any
        // other rank is ignored.
        if (info.rank == 1) {
                owner.removeMember(info, false);
                owner.syncMemberState(info, false);
        } else if (info.rank == 0) {
                if (owner.addMember(info, true)) {
                	owner.syncMemberState(info, true);
                }
        }
        
 
	}
}
