/*
 * Handles a tap on the team list backed by adapters[1]. For entry types 6 and 7 the team goes to
 * handleTeamSelected. Otherwise the member cache is cleared and adapters[2] is filtered to the
 * team's confUin. The pager then moves to page 2 with the team name as title. The team's members
 * are added from teamManager, or a sync is requested when it has none.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.multi.selector.MemberSelectorCache;

import com.tencent.widget.AdapterView;

import java.util.List;

import unnamed.MemberSectionAdapter;
import unnamed.TeamListAdapter;

class TeamItemClickListener implements AdapterView.OnItemClickListener {
	final MemberSelectorFragment owner;
	final int offset;
	TeamItemClickListener (MemberSelectorFragment owner, int offset){
		this.owner = owner;
		this.offset = offset;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
		long id) {
	       // Requires four adapters before indexes 1 and 2 are cast and used below.
	       if(owner.adapters == null
	        		|| owner.adapters.length < 4){
                return;	        	
	        }
	        TeamListAdapter teamListAdapter = (TeamListAdapter) owner.adapters[1];
	        if (teamListAdapter != null) {
	                // For example, with offset 1, position 1 is team 0. Position 0, and anything
	                // at or past getCount(), is dropped.
	                int tempPosition = position-offset;// 减去headerview的影响
	                if(tempPosition < 0
	                		|| tempPosition >= owner.adapters[1].getCount()){
                		return;
	                }
	                Team tInfo = teamListAdapter.getTeam(tempPosition);
	                if (tInfo != null) {
                		// Entry types 6 and 7 stop here, so the member page, filter and cache are
                		// left untouched.
                		if ((owner.entryType == 6)
                				|| (owner.entryType == 7)) {
                			owner.handleTeamSelected(tInfo);
                			return;
	                        }
	                        MemberSectionAdapter adapter = (MemberSectionAdapter) owner.adapters[2];
	                        if (adapter != null) {
	                                // 清除之前群组的缓存
	                                MemberSelectorCache.getInstance().clearMemberCache();
	                                // The filter is set and the adapter notified before the page
	                                // switch and before any members are added.
	                                adapter.setFilterText(tInfo.confUin);
	                                adapter.notifyDataSetChanged();
	                                if (owner.viewPager != null) {
	                                        owner.viewPager.setCurrentItem(2);
	                                        owner.updateTitleForPage(tInfo.name);
	                                        owner.updateLeftTitle();
	                                }
	                                // A null or empty list asks for a sync of that confUin instead
	                                // of adding members now.
	                                List list = owner.teamManager.getTeamList(tInfo.confUin);
	                                if (list == null || list.size() == 0){
	                                        if(owner.teamManager != null){
	                                        	owner.teamManager.requestTeamSync(tInfo.confUin);
	                                        }
	                                }else{
	                                	owner.addTeamMembers(list);
	                                }
	                        }
	                }
	        }
	}
	

}
