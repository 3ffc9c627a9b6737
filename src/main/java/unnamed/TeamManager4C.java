package unnamed;

import com.tencent.datasync.DataChangeEvent;
import com.tencent.datasync.DataManager4Client;
import com.tencent.datasync.Element;
import com.tencent.datasync.Syncable;
import com.tencent.datasync.SyncableGroupList;
import com.tencent.datasync.SyncableList;
import com.tencent.datasync.SyncableListMap;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.Team;
import com.tencent.lightalk.data.TeamJoinApprove;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.data.UinWrapGroup;
import com.tencent.lightalk.search.KeyboardListener;
import com.tencent.qphone.base.util.AccountUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

/**
 * Client-side holder for the synced team list, member groups, join approvals and join applicants.
 * It keeps three totals for the current account: new teams, teams with approvals, and VIP call
 * minutes. When a total changes it fires custom event 20001 or 20003 on the team list.
 */
public class TeamManager4C extends DataManager4Client{
	private static final String TAG = "Q.team.TeamManager4C";
	
	private SyncableListMap mTeamList;
	private SyncableGroupList mMemberList; //群成员列表
	private SyncableGroupList mJoinApproveList; //申请加群列表
	
	private SyncableListMap mJoinApplicantList; //申请入群列表
	
	private int mNewTeamCount = 0; //新小队数量
	private int mTotalCallTimeLeft = 0; //全部计费小队的绑定号码可拨打分钟数总数 
	
	private int mApproveCount = 0; //审批数量

	@Override
	protected void onRootValueChanged(String key, Syncable value) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, String.format("onReceiveRootData|rootKey=%s, value=%s", key, value));
		}
		if ("key_team_list".equals(key)) {
			if (value instanceof SyncableList) {
				mTeamList = (SyncableListMap) value;
				mTeamList.addDataChangeListener(this);
				updateCounts(true, true, true);
			}
		}else if ("key_team_member".equals(key)){
			if (value instanceof SyncableGroupList) {
				mMemberList = (SyncableGroupList) value;
			}
		}else if ("key_team_join_approve".equals(key)){
			if (value instanceof SyncableGroupList) {
				mJoinApproveList = (SyncableGroupList) value;
			}	
		}else if ("key_team_join_applicant".equals(key)){
			if(value instanceof SyncableList){
			    mJoinApplicantList = (SyncableListMap) value;
			}
        }
	}

	@Override
	protected void doStart() {
		if (mTeamList != null) {
			mTeamList.clear();
		}
		if (mMemberList != null) {
			mMemberList.bumpVersion();
		}
		if(mJoinApproveList != null) {
			mJoinApproveList.bumpVersion();
		}
		
		if(mJoinApplicantList != null){
			mJoinApplicantList.clear();
		}
		
	}

	@Override
	public void onDataChanged(DataChangeEvent event) {
		// Types 2, 3, 7 and 15 rebuild every count and notify the search listener. Type 4 only
		// matters when its parent event is type 0 on a Team.
		switch (event.getType()) {
		case 2:
		case 3:
		case 7:
		case 15:
			//不知道update了什么，所以三个标志都要设为true
			updateCounts(true,true,true);
			updateSearchData();
			break;
		case 4:
			DataChangeEvent parent = event.getParentEvent();
			if (parent!=null) {
				if (parent.getType() == 0) {
					Object source = parent.getSource();
					if (source instanceof Team) {
						String property = parent.getPropertyName();
						if ("callTimeLeft".equals(property) ||
								"@@@".equals(property)) {
							// Only the call-time total is rebuilt for these two property names.
							// The new-team and approval counts are left alone.
							updateCounts(false,false,true);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	
	/*返回memberType类型团队列表*/
	List getTeams(String memberUin, int memberType) {
		List list = new ArrayList();
		if (mTeamList != null) {
			Team[] teams = (Team[]) mTeamList.toTypedArray(Team.class);
			for (Team team : teams) {
				if (memberUin.equals(team.memberUin) && team.memberType == memberType) {
					list.add(team);
				}
			}
		}
		return list;
	}
	/*返回群主是vip的，为memberType类型团队列表*/
	List getVipTeams(String memberUin, int memberType) {
		List list = new ArrayList();
		if (mTeamList != null) {
			Team[] teams = (Team[]) mTeamList.toTypedArray(Team.class);
			for (Team team : teams) {
				if (memberUin.equals(team.memberUin)
						&& team.memberType == memberType
						&& team.isVipTeam()) {
					list.add(team);
				}
			}
		}
		return list;
	}
	
	/**
	 * The team key is plain concatenation, so confUin "123", memberUin "456" and memberType 0 give
	 * "1234560". getTeamMember and clearNewFlag build the same shape of key.
	 */
	Team getTeam(String confUin, String memberUin, int memberType) {
		if (mTeamList != null) {
			return (Team) mTeamList.findByKey(confUin + memberUin + memberType);
		}
		return null;
	}
	/**
	 * Only a Team already cached under the same key is changed. An unknown team is ignored.
	 */
	void updateApproveNum(Team team,int num){
		Team cache = (Team) mTeamList.findByKey(team.getKey());
		if (cache != null) {
			cache.setApproveNum(num, true);
		}
	}
	
	
	/**
	 * True only if some member has type 0 and a uin other than the current account. With no
	 * members received, the answer is false.
	 */
	public boolean hasOtherLTMembers(String confUin){
		List<TeamMember> memberList = Arrays.asList(getTeamMembers(confUin)); 
		boolean isOtherLTMember=false;
		String myUin = QCallApplication.getInstance().getAccountId();
		if (memberList.size()>0) {
			for (TeamMember member: memberList) { 
				DebugLog.log("Q.team.TeamManager4C","TeamManager4C teamUin : "+member.confUin+", memberUin : "+member.uin+", type : "+member.type);
				if (member.type ==0&&!member.uin.equals(myUin)) {
					isOtherLTMember=true;
					break;
				}
				
			} 	
		}
		DebugLog.log("Q.team.TeamManager4C","TeamManager4C teamUin : "+confUin+", hasOtherLTMembers : "+isOtherLTMember);
		return isOtherLTMember ; 
	}
	/**
	 * Never returns null. The array is empty when the member list is absent or has no group for
	 * this conf uin.
	 */
	TeamMember[] getTeamMembers(String confUin) {
		TeamMember[] members = null;
		if (mMemberList != null) {
			long ltm = AccountUtil.parseUin(confUin);
			members = (TeamMember[]) mMemberList.getElementsOfGroup(ltm, TeamMember.class);
		}
		return members == null ? new TeamMember[0] : members;
	}
	
	/**
	 * Never returns null. The array is empty when nothing is grouped under this uin.
	 */
	TeamJoinApprove[] getJoinApproves(String memberUin) {
		TeamJoinApprove[] approves = null;
		if (mJoinApproveList != null) {
			long ul = AccountUtil.parseUin(memberUin);
			approves = (TeamJoinApprove[]) mJoinApproveList.getElementsOfGroup(ul, TeamJoinApprove.class);
		}
		return approves == null ? new TeamJoinApprove[0] : approves;
	}

	/**列出团队成员
	 * @param confUin 用于匹配团队key的uin
	 * @param selfMemberType 自己的成员类型
	 * @return 团队成员列表
	 */
	List getMemberList(String confUin, int selfMemberType){
		List memberlist = new ArrayList();
		if (mTeamList != null && mMemberList != null) {
			for (Enumeration<Element> e = mMemberList.getElementEnumeration(); e != null && e.hasMoreElements();) {
				Element element = e.nextElement();
				if (element instanceof TeamMember) {
					TeamMember member = (TeamMember) element;

					//如果成员和群信息匹配
					if(mTeamList.containsKey(member.confUin+confUin+selfMemberType))
					memberlist.add(member);
				}
			}
		}
		return memberlist;
	}
	
	/**
	 * The approval key combines the conf uin, the member uin and the current account id.
	 */
	void removeJoinApprove(String confUin, String memberUin) {
		String key = TeamJoinApprove.createKey(confUin, memberUin,
				QCallApplication.getInstance().getAccountId());
		mJoinApproveList.removeElementByKey(key);
	}
	
	/**
	 * Each approval is marked read. Its group is then removed and rebuilt under the same id, and
	 * the same approval objects are put back into it.
	 */
	void markJoinApprovesRead(String memberUin) {
		if (mJoinApproveList != null) {
			long groupId = AccountUtil.parseUin(memberUin);
			TeamJoinApprove[] approves = (TeamJoinApprove[]) mJoinApproveList.getElementsOfGroup(groupId, TeamJoinApprove.class);
			if (approves != null) {
				for (TeamJoinApprove approve : approves) {
					approve.setRead(true, true);
				}
				
				mJoinApproveList.removeGroupById(groupId);
				mJoinApproveList.addGroups(new UinWrapGroup[] {new UinWrapGroup(memberUin, groupId)});
				mJoinApproveList.addElements(groupId, approves);
			}
		}
	}
	
	
	/**
	 * Copies into a new list, so callers can change the result without touching the synced list.
	 * It is empty until applicants are received.
	 */
	List getJoinApplicants(){
		List list = new ArrayList();
		if (mJoinApplicantList != null) {
			for (int i = 0; i < mJoinApplicantList.size(); i++) {
				list.add(mJoinApplicantList.get(i));
			}
		}
		return list;
	}
	
	void removeJoinApplicant(String memberUin) {
		if (mJoinApplicantList != null) {
			mJoinApplicantList.removeByKey(memberUin);
		}
	}
	
	
	TeamMember getTeamMember(String confUin, String memberUin, int memberType) {
		if (null != mMemberList) {
			return (TeamMember) mMemberList.getElementByKey(confUin + memberUin + memberType);
		}
		return null;
	}
	
	/** Drops the current account's copy of the team. */
	void deleteTeam(String confUin) {
		if (mTeamList != null) {
			mTeamList.removeByKey(confUin + QCallApplication.getInstance().getAccountId() + "0");
		}
	}

	/** Drops the team's members. */
	void clearTeamMembers(String confUin) {
		if (mMemberList != null) {
			for (TeamMember member : getTeamMembers(confUin)) {
				mMemberList.removeElementByKey(member.getKey());
			}
			mMemberList.removeGroupById(AccountUtil.parseUin(confUin));
		}
	}

	/** Drops the join approvals grouped under this uin. */
	void removeJoinApproves(String memberUin) {
		if (mJoinApproveList != null) {
			for (TeamJoinApprove approve : getJoinApproves(memberUin)) {
				mJoinApproveList.removeElementByKey(approve.getKey());
			}
			mJoinApproveList.removeGroupById(AccountUtil.parseUin(memberUin));
		}
	}

	/** 清除新建群提示 */
	void clearNewFlag(String confUin) {
		if (mTeamList != null) {
			String selfUin = QCallApplication.getInstance().getAccountId();
			Team team = (Team) mTeamList.findByKey(confUin + selfUin + "0");
			if (team != null) {
				team.setNewFlag(false, true);
			}
			//更新新team数量和审批数量，不更新计费时间
			updateCounts(true,true,false);
		}
	}
	
	/**获取未读数：新小队数量加审批数量*/
	int getUnreadCount() {
		return mNewTeamCount + mApproveCount;
	}
	
	/**
	 * 根据传进来的三个参数来确定更新哪些字段
	 * 包含了新小队的数量，审批的数量，计费的计数
	 * @param setUnreadCount true if modify team count 
	 * @param setApproveCount true if modify approve count
	 * @param setCallTimeLeft true if modify call time left
	 */
	private void updateCounts(boolean setUnreadCount,boolean setApproveCount, boolean setCallTimeLeft) {
		if(QLog.isColorLevel()){
			QLog.d(TAG, 2, "updateMultiCount|newTeam:"+setUnreadCount+",approve:"+
					setApproveCount+",callTime:"+setCallTimeLeft);
		}
		if (mTeamList == null) {
			mNewTeamCount = 0;
			mApproveCount = 0;
			mTotalCallTimeLeft = 0;
			return;
		}
		String memberUin = QCallApplication.getInstance().getAccountId();
		Team[] teams = (Team[]) mTeamList.toTypedArray(Team.class);
		int newCount = 0;
		int approveCount = 0;
		int timeCount=0;
		for (Team team : teams) {
			if (memberUin.equals(team.memberUin) && team.memberType == 0) {
				if (setUnreadCount && team.isNew()) { // 新建群
					++newCount;
				}
				if (setApproveCount && team.approveNum > 0) { // 有审批
					++approveCount;
				}
				//只累加 VIP群主的 CallTime
				if(setCallTimeLeft && team.isVipTeam()){
					timeCount+=team.callTimeLeft;
				}
			}
		}
		//当数量和旧的数量不同时更新数量
		if (setUnreadCount && newCount != mNewTeamCount || 
				setApproveCount && approveCount != mApproveCount) {
			mNewTeamCount = newCount;
			mApproveCount = approveCount;
            fireNewTeamUnreadChanged();
		}
		//当数量和旧的数量不同时更新数量
        if (setCallTimeLeft &&  timeCount != mTotalCallTimeLeft) {
            mTotalCallTimeLeft = timeCount;
            fireTotalCallTimeChanged();
        }
	}
	
	/**fire自定义事件*/
	private void fireNewTeamUnreadChanged() {
		DataChangeEvent evt = DataChangeEvent.createCustomEvent(mTeamList, 20001, "new team unread changed");
		mTeamList.fireCustomDataChangeEvent(evt);
	}
	
	/**fire 自定义事件*/
	private void fireTotalCallTimeChanged(){
	    DataChangeEvent evt = DataChangeEvent.createCustomEvent(mTeamList, 20003, "totalCallTimeLeft changed");
        mTeamList.fireCustomDataChangeEvent(evt);
	}
	
	/**获取全部计费群的通话分钟数新总和*/
	int getTotalCallTimeLeft(){
	    return mTotalCallTimeLeft;
	}
	
	/*******************************keyBoard begin***************************************/
	private KeyboardListener mCacheUpdateListener; //缓存更新后的回调接口
    /**
     * Guards against re-entry. A call made while the listener is running is skipped. There is no
     * locking, so the guard only covers calls on the same thread.
     */
    private boolean isUpdate=false; //数据是否正在更新中
    /*更新搜索数据*/
    private void updateSearchData(){
	       if (QLog.isColorLevel()) {
	           QLog.i("SearchDataCreator", 4, "TeamManager4C.. updateSearchData: isUpdate : "+isUpdate+", mCacheUpdateListener : "+mCacheUpdateListener);
	       }
	       if (!isUpdate) {
	           isUpdate = true;
	           if (mCacheUpdateListener != null) {
	               // State 4 is passed to the listener on every search data refresh.
	               mCacheUpdateListener.onStateChanged(4);
	           }
	           isUpdate = false;
	       }
    }
    
    /*设置搜索数据更新回调接口*/
    public void setCacheUpdateListener(KeyboardListener listener){
        mCacheUpdateListener = listener;
    }
    /*******************************keyBoard end***************************************/
}
