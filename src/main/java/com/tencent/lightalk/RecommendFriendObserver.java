/*
 * Handles friend-list events for a recommendation fragment. When a QQ friend list load finishes,
 * it starts a cleanup task and refreshes the recommendations. When an add-friend attempt returns,
 * it shows a success or failure toast and refreshes the search popup if that popup is open.
 */
package com.tencent.lightalk;

import android.widget.Toast;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;

import unnamed.FriendChangeListener;

class RecommendFriendObserver extends FriendChangeListener {

    RecommendFriendObserver(RecommendQQFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onGetQQFriendList(boolean isSuccess, boolean isOver) {
        QLog.d("RecommendQQFriendFragment", 2, "onGetQQFriendList|isOver:" + isOver);
        // The cleanup task starts before the list refresh, and both run on every callback, whether
        // or not isSuccess is true.
        this.fragment.startClearInvalidTask();
        this.fragment.recommendManager.refreshRecommendList();
    }

    @Override
    protected void onAddFriend(boolean isSuccess, String uin, int resultCode) {
        if (QLog.isColorLevel()) {
            QLog.d("RecommendQQFriendFragment", 2, "onAddFriend|success:" + isSuccess + ",resultCode: " + resultCode + ",uin：" + uin);
        }
        // Only resultCode 0 counts as success; isSuccess is logged but never decides which toast
        // appears, and both toasts are offset by the title bar's height.
        if (resultCode == 0) {
            CustomToast.makeToastResource(this.fragment.getActivity(), CustomToast.ICON_OK, R.string.recommend_add_success, Toast.LENGTH_SHORT).showToastAndGet(this.fragment.titleBar.getHeight());
        } else {
            CustomToast.makeToast(this.fragment.getActivity(), CustomToast.ICON_WARNING, QCallUtils.getAddFriendFailMessage(resultCode, this.fragment.getActivity()), Toast.LENGTH_SHORT).showToastAndGet(this.fragment.titleBar.getHeight());
        }
        // The popup list is refreshed only while the popup exists and is showing.
        if ((this.fragment.searchPopup != null) && (this.fragment.searchPopup.isShowing())) {
            this.fragment.searchPopup.refreshList();
        }
    }

    final RecommendQQFriendFragment fragment;
}
