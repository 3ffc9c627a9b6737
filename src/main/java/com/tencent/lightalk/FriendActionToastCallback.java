/*
 * Friend-change listener for ContactTestActivity that turns each friend event into a short toast.
 * Adding a friend shows the result and the code. Deleting friends, fetching friends and fetching
 * network status show only the result, and the QQ network status also shows whether it is over.
 * The uin values, the uin list and the finish flag are never shown.
 */
package com.tencent.lightalk;

import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;

import unnamed.FriendChangeListener;

class FriendActionToastCallback extends FriendChangeListener{
	final ContactTestActivity activity;
	
    FriendActionToastCallback(ContactTestActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onAddFriend(boolean result, String uin, int code) {
        CustomToast.makeToastText(activity,"添加好友:result=" + result+",code=" + code,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDelFriendList(boolean result, String[] uins) {
        CustomToast.makeToastText(activity,"删除好友:result=" + result,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onGetFriendList(boolean result, boolean isFinish) {
        CustomToast.makeToastText(activity,"拉取好友:result=" + result,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onGetNetworkStatus(boolean result, boolean isOver) {
        CustomToast.makeToastText(activity,"拉取网络状态:result=" + result,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onGetQQNetworkStatus(boolean result, boolean isOver) {
        CustomToast.makeToastText(activity,"拉取QQ网络状态:result=" + result+",isOver:"+isOver,Toast.LENGTH_SHORT).show();
    }
    
}
