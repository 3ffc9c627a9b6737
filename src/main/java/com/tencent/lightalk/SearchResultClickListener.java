/*
 * Adds a tapped search result of rank 0 from adapters[3] to the selection. Before adding, it
 * returns the pager to the page the search started from and clears the search box.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.multi.selector.SelectorMemberInfo;

import com.tencent.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final MemberSelectorFragment owner;

	SearchResultClickListener (MemberSelectorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
        Object obj = owner.adapters[3].getItem(position);
        // 点击搜索结果需要切换回原来的viewpager
        if (obj == null || !(obj instanceof SelectorMemberInfo))
                return;
        SelectorMemberInfo info = (SelectorMemberInfo) obj;
       
        // Results of any other rank are ignored, and the pager and search text stay as they are.
        if (info.rank == 0) {
        	owner.viewPager.setCurrentItem(owner.returnPage);
        	owner.searchEdit.setText("");
        	// The sync runs only if addMember accepts the member.
        	if (owner.addMember(info, true)) {
        		owner.syncMemberState(info, true);
        	}
        }
        
	}

}
