/*
 * Reacts to friend-relation events on the card screen: deleting friends, adding a friend, loading
 * the team list and deleting team members. Each callback reports the outcome with a toast or a
 * refresh. It also calls the fragment's switchCardType, revertCardType or refreshCard so the card
 * shows the new relationship.
 */
package com.tencent.lightalk.card;

import android.os.Message;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.List;

import unnamed.FriendChangeListener;

/**
 * 好友关系变化监听
 */
class CardFriendObserver extends FriendChangeListener {

    /**
     * Fragment whose card, handler, views and toast offset the callbacks use; set once in the
     * constructor.
     */
    final CardFragment fragment; 

    CardFriendObserver(final CardFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * 批量删除好友回调接口
     */
    @Override
    protected void onDelFriendList(boolean isSuccess, String[] uins) {
        // This callback has no isActive check, unlike onAddFriend and onGetTeamList.
        if (QLog.isColorLevel()) {
            QLog.d("CardFragment", 2, "FriendObserver onDelFriendList|isSuccess=" + isSuccess);
        }

        if (!isSuccess) {
            // The failure toast is offset by the title-bar height taken from resources rather than
            // by getToastOffset().
            CustomToast.makeToastText(fragment.getActivity(), fragment.getActivity().getString(R.string.del_friend_failed), 0).showToastAndGet(fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        }

        // Loading is dismissed and the card type switched on both success and failure.
        fragment.viewProxy.dismissLoading();

        fragment.switchCardType();
    }

    /**
     * 添加单个好友
     */
    @Override
    protected void onAddFriend(boolean isSuccess, String uin, int resultcode) {
        if (fragment.isActive()) {
            // Success shows a toast and reverts the card type. Failure refreshes the view and
            // shows a message that CardUtils derives from resultcode.
            if (isSuccess) {
                CustomToast.makeToastResource(fragment.getActivity(), 2, R.string.qcall_find_add_friend_succ, 0).showToastAndGet(fragment.getToastOffset());
                fragment.revertCardType();
            } else {
                Message.obtain(fragment.handler, CardFragment.MSG_REFRESH).sendToTarget();
                String errorText = CardUtils.getAddFriendFailReason(fragment.getActivity(), resultcode);
                CustomToast.makeToast(fragment.getActivity(), 1, errorText, 0).showToastAndGet(fragment.getToastOffset());
            }
        }
    }

    /**
     * 获取群列表
     */
    @Override
    public void onGetTeamList(boolean isSuccess, int resultCode, String errorMsg) {
        if (fragment.card != null && fragment.isActive()) {
            if (QLog.isColorLevel()) {
                DebugLog.log("CardFragment", "onGetTeamList|isSuccess:%b  resultCode:%d  errorMsg:%s",
                        new Object[]{isSuccess, resultCode, errorMsg});
            }
            if (isSuccess && fragment.card != null) {
                // Teams are reloaded only on success, but the refresh below is posted either way.
                fragment.card.loadTeams();
            }
            Message.obtain(fragment.handler, CardFragment.MSG_REFRESH).sendToTarget();
        }
    }

    @Override
    public void onDeleteMembers(boolean isSuccess, String uin, List uinList) {
        // Success rebuilds the whole card through refreshCard; failure only shows a toast, with no
        // isActive check.
        if (isSuccess) {
            fragment.refreshCard();
        } else {
            CustomToast.makeToastRes(fragment.getActivity(), R.string.group_contact_delete_member_fail, 0).showToastAndGet(fragment.getToastOffset());
        }
    }

}
