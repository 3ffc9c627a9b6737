/*
 * Handles taps in the horizontal strip of selected members. Any member except rank 2 is removed
 * and synced as deselected. When the pager shows page 3, the cached search results are put back
 * into adapters[3], using the same returnPage-dependent call as SearchTextWatcher2. The no-result
 * view and the result list then swap visibility.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.multi.selector.MemberSelectorCache;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.mobileqq.widget.hlv.HorizontalAdapterView;

import unnamed.SelectorSearchResultAdapter;

class MemberItemClickListener implements HorizontalAdapterView.OnItemClickListener {
	final MemberSelectorFragment owner;

	MemberItemClickListener(MemberSelectorFragment owner) {

		this.owner = owner;
	}

	@Override
	public void onItemClick(HorizontalAdapterView parent, View view,int position, long id) {
        SelectorMemberInfo member = owner.selectedAdapter.getMember(position);
        // rank 为 2 的成员不可移除
        if (member !=null && member.rank == 2) {
            return;
        }
        // A position with no member skips removal, but the page 3 refresh below still runs.
        if(member != null){
            owner.removeMember(member, false);
            owner.syncMemberState(member, false);
        }
        
        // No new search runs here. ReturnPage 0 or 1 uses setResults with 0, 2 uses
        // setResultsWithSubType with memberType, and any other value leaves the adapter unchanged.
        if (owner.viewPager.getCurrentItem() == 3){
        	MemberSelectorCache cache = MemberSelectorCache.getInstance();
        	if (owner.returnPage == 0 || owner.returnPage == 1) {
        		((SelectorSearchResultAdapter) owner.adapters[3]).setResults(
        				cache.getSearchResults(), 0);
        	} else if (owner.returnPage == 2) {
        		((SelectorSearchResultAdapter) owner.adapters[3]).setResultsWithSubType(
        				cache.getSearchResults(), 1, owner.memberType);
        	}
        	
        	// Visibility follows the cache's emptiness, so the two views are never shown together.
        	if(cache.isSearchResultEmpty()){
                owner.searchNoResult.setVisibility(View.VISIBLE);
                owner.listViews[3].setVisibility(View.GONE);
            }else{
                owner.searchNoResult.setVisibility(View.GONE);
                owner.listViews[3].setVisibility(View.VISIBLE);
            }
        }
	}
}
