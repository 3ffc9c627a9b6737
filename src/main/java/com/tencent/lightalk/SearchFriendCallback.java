/*
 * Search result listener for AddContactFragment. It closes the progress dialog first, then drops
 * the result if the activity is gone or finishing. A successful search stores sessionId as the
 * search type, opens the card of the existing friend with that uin or else a search-result card
 * with the typed keyword, and clears the dial pad and phone field. A failed search offers to
 * invite the searched number.
 */
package com.tencent.lightalk;

import android.os.Bundle;

import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.Friend;
import com.tencent.lightalk.data.SearchFriend;
import com.tencent.lightalk.search.SearchResultListener;
import com.tencent.qphone.base.util.QLog;

class SearchFriendCallback extends SearchResultListener {
	final AddContactFragment fragment;
	
    SearchFriendCallback(AddContactFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onSearchResult(boolean isSucc,int sessionId,int isEnd,int page,SearchFriend friend) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
        	fragment.progressDialog.dismiss();      
        }
        
        if (QLog.isColorLevel()) {
            QLog.d("AddContactActivity", 2,"==========MeFragment onGetSearchFriends==========");
            QLog.d("AddContactActivity", 2,"isSucc->" + isSucc+"\t sessionId->"+sessionId+"\t isEnd->"+isEnd+"\t page->"+page+"\n friend->"+friend);
        }
        
        // This check comes after the dismissal, so the dialog is closed even when the result is
        // dropped.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return;
        }
        if(isSucc){
        	fragment.searchType = sessionId;
            Friend exsitFriend = fragment.contactService.getFriendByUin(friend.uin);
            if(exsitFriend == null){
            	CardUtils.openSearchFriendCard((MainActivity)fragment.getActivity(), friend, fragment.searchKeyword);
            }else{
            	CardUtils.openFriendCard((MainActivity)fragment.getActivity(), exsitFriend, null, 6);
            }
            
            if (fragment.keyBoard != null) {
            	fragment.keyBoard.reset();
            }
            if(fragment.phoneEditText != null){
            	fragment.phoneEditText.setText("");
            	fragment.phoneEditText.setSelection(0);
            }
            
        }else{
            //显示邀请好友窗口
            Bundle result = new Bundle();
            // The keyword goes to the invite dialog under the key phonenum.
            result.putString("phonenum", fragment.searchKeyword); 
            new InviteFriendDialog(fragment.getActivity(), result).show();
        }        
    }
}
