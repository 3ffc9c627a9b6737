/*
 * Friend-change listener that keeps ContactFragment's contact lists and group entry in step with
 * friend and group events. A friend deletion or a finished friend fetch refreshes the all-contacts
 * and friend lists through the fragment's sync controller, and both update the import tips. A
 * successful group status event shows or hides the group entry view and its divider depending on
 * whether any teams remain, then refreshes group avatars in the all-contacts adapter.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class FriendObserver extends FriendChangeListener{
	final ContactFragment fragment;
	
    FriendObserver(ContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    protected void onDelFriendList(boolean result, String[] uins){
        if(QLog.isColorLevel()){
            QLog.d("ContactFragment", 2, "FriendObserver onDelFriendList" +"|isSuccess=" + result);
        }
        // Runs on every delete result, whether it succeeded or not, and the counts and tips are
        // updated afterwards.
        fragment.syncController.refreshAllList(0);
        fragment.syncController.refreshFriendList(0);
        // 自己进行处理
        fragment.refreshContactCounts();
        fragment.refreshImportTips();
    };

    @Override
    protected void onGetFriendList(boolean result, boolean isFinish) {
        if(QLog.isColorLevel()){
            QLog.d("ContactFragment", 2, "FriendObserver onGetFriendList" +"|isSuccess=" + result +" |over=" + isFinish);
        }
        // Partial pages leave the sync running; only the final page stops it and refreshes the
        // lists, while the tips update on every page.
        if (isFinish) {
            fragment.syncController.stopSync();
            fragment.syncController.refreshAllList(0);
            fragment.syncController.refreshFriendList(0);
        }
        fragment.refreshImportTips();
    };
    
    @Override
	public void onGroupStatus(boolean isSuccess,int opCode,String groupName) {
        if (isSuccess) {
            // Without a manager there is no team data to judge, so nothing changes, not even the
            // avatars.
            if (fragment.groupContactManager==null) {
                return ;
            }
            if (fragment.groupContactManager.isTeamsEmpty()) {
                if (fragment.groupContactEntryView!=null) {
                    fragment.groupContactEntryView.setVisibility(View.GONE);
                    // The divider follows the entry view: it is only touched when the entry view
                    // exists, and only changed when its state differs.
                    if (fragment.groupContactDivider.getVisibility()==View.VISIBLE) {
                    	fragment.groupContactDivider.setVisibility(View.GONE);
                    }
                }
            } else {
                if(fragment.groupContactEntryView!=null){
                    fragment.groupContactEntryView.setVisibility(View.VISIBLE);
                    if (fragment.groupContactDivider.getVisibility()==View.GONE) {
                    	fragment.groupContactDivider.setVisibility(View.VISIBLE);
                    }
                }
            }
            //刷新全部联系人的群组头像
            fragment.allContactAdapter.refreshAvatars();
        }
    }
    
    @Override
    public void onGroupStatusChanged(boolean isSuccess, int opCode,
    		String groupName) {
    	 // Keeps the base-class handling, then applies the same visibility rules as onGroupStatus.
    	 super.onGroupStatusChanged(isSuccess, opCode, groupName);
         if (isSuccess) {
             if (fragment.groupContactManager.isTeamsEmpty()) {
                 if (fragment.groupContactEntryView!=null) {
                     fragment.groupContactEntryView.setVisibility(View.GONE);
                     if (fragment.groupContactDivider.getVisibility()==View.VISIBLE) {
                    	 fragment.groupContactDivider.setVisibility(View.GONE);
                     }
                 }
             }
             else{
                 if(fragment.groupContactEntryView!=null){
                     fragment.groupContactEntryView.setVisibility(View.VISIBLE);
                     if (fragment.groupContactDivider.getVisibility()==View.GONE) {
                    	 fragment.groupContactDivider.setVisibility(View.VISIBLE);
                     }
                 }
             }
             //刷新全部联系人的群组头像
             fragment.allContactAdapter.refreshAvatars();
         }
    }
}
