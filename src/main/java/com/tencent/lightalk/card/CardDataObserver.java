/*
 * Merges the results of card lookups (QCall, QQ, phone and remark data) into the fragment's
 * current card, then posts CardFragment.MSG_REFRESH to the fragment's handler so the screen
 * redraws. Each callback reads and changes the CardFragment passed in at construction: its card,
 * its friend, contact and call-record managers, and its handler. A result is dropped when there is
 * no card, when the fragment is not active, or, on the QCall, QQ and phone paths, when the
 * result's uin or number does not match the card on screen.
 */
package com.tencent.lightalk.card;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.CardPhone;
import com.tencent.lightalk.data.CardQCall;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.lightalk.utils.PhoneUtils;
import com.tencent.mobileqq.widget.CustomToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.DebugLog;

import java.util.List;

/**
 * 卡片数据变化监听
 */
class CardDataObserver extends CardEventHandler {

    /**
     * Owning fragment, set once in the constructor; every callback reads its card and managers and
     * posts refresh messages to its handler.
     */
    final CardFragment fragment; 

    CardDataObserver(final CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQCallCard(boolean isSuccess, CardQCall cardQCall) {
        // Checked before the log call, which reads fragment.card.type.
        if (fragment.card == null || cardQCall == null) {
            return;
        }

        if (QLog.isColorLevel()) {
            DebugLog.log("CardFragment", "onGetQcallCard|isSuccess:%b | type:%d",
                    new Object[]{isSuccess, fragment.card.type});
        }

        // An inactive fragment gets no card changes and no refresh message.
        if (!fragment.isActive()) {
            return;
        }

        if (isSuccess) {
            // Drops a response for a uin other than the card's qcallUin, so another account's data
            // never overwrites this card.
            if (!cardQCall.uin.equals(fragment.card.qcallUin)) {
                return;
            }

            // For a positive in_use_flag the code reloads the friend list and contact cache,
            // removes this uin's recent call, updates the call status for the card's phone and
            // shows a toast, then returns before the MSG_REFRESH post at the end.
            if (cardQCall.in_use_flag > 0) {
                if (QLog.isColorLevel()) {
                    QLog.d("CardFragment", 2, "CardFragment refreshdata in_use_flag:" + cardQCall.in_use_flag);
                }
                fragment.friendFacade.refreshFriendList();
                fragment.phoneContactManager.reloadCache();
                fragment.callRecordManager.deleteRecentCall(cardQCall.uin, 10000);
                fragment.callRecordManager.updateCallStatus(fragment.card.phone, 10003);
                CustomToast.makeToastResource(fragment.getActivity(), 1, R.string.card_qcall_outdate_title, 0).showToastAndGet(fragment.getToastOffset());
                return;
            }

            // Card types not listed here leave the card unchanged, but the refresh below is still
            // posted.
            switch (fragment.card.type) {
                case 1:
                case 2:
                case 5:
                case 11:
                case 16:
                    fragment.card.name = cardQCall.nickname;
                    fragment.card.updatePhone(cardQCall);
                    // 仅在找到QQ信息且已绑定时添加QQ条目
                    if ( (fragment.friendFacade.getQFriend(cardQCall.qq) != null 
                            || fragment.friendFacade.getQFriend(cardQCall.qqUin2) != null) && QCallApplication.getInstance().isBinded()) {
                        // The QQ entry is added when either cardQCall.qq or cardQCall.qqUin2
                        // resolves to a friend and the app reports a binding.
                        fragment.card.updateQq(cardQCall);
                    }
                    break;
                case 6:
                    // Requires items to hold at least one entry. An existing value in the first
                    // item is kept; it is filled with the phone number only when empty.
                    CardItem qcallItem = fragment.card.items.get(0);
                    if (TextUtils.isEmpty(qcallItem.getValue())) {
                        qcallItem.setValue(cardQCall.phonenum);
                    }
                    fragment.card.updateQq(cardQCall);
                    break;
                case 7:
                    // 仅在找到QQ信息且已绑定时添加QQ条目
                    if (fragment.friendFacade.getQFriend(cardQCall.qq) != null && QCallApplication.getInstance().isBinded()) {
                        // Inserted at index 1, just after the first item, so items must already
                        // hold at least one entry or add throws IndexOutOfBoundsException.
                        CardItem qIdInfo = new CardItem(1, cardQCall.uin, cardQCall.qq);
                        qIdInfo.qqStatus = cardQCall.qid_qq_status;
                        fragment.card.items.add(1, qIdInfo);
                    }
                    break;
                case 9:
                    fragment.card.name = cardQCall.nickname;
                    // 仅在找到QQ信息且已绑定时添加QQ条目
                    if (fragment.friendFacade.getQFriend(cardQCall.qq) != null && QCallApplication.getInstance().isBinded()) {
                        CardItem qIdInfo = new CardItem(1, cardQCall.uin, cardQCall.qq);
                        qIdInfo.qqStatus = cardQCall.qid_qq_status;
                        // Placed right after the primary item; for example, primaryIndex 2 puts
                        // the QQ entry at index 3 and shifts later items down by one.
                        fragment.card.items.add((fragment.card.primaryIndex + 1), qIdInfo);
                    }
                    break;
                default:
                    break;
            }
        }

        // Posted on failure as well as success, so the fragment redraws for every callback that
        // gets past the guards above.
        Message.obtain(fragment.handler, CardFragment.MSG_REFRESH).sendToTarget();
    }

    @Override
    public void onQQCard(boolean isSuccess, CardQQ cardQQ) {
        if (!fragment.isActive()) {
            return;
        }
        if (isSuccess) {
            // The card null check and the uin match are applied only on success; a failed lookup
            // only reaches the log below.
            if (fragment.card == null || !cardQQ.uin.equals(fragment.card.qqUin)) {
                return;
            }
            CardItem qIdInfo = fragment.card.items.get(0);
            // Only the network status of a QQ entry (type 1) at index 0 is updated, and only then
            // is a refresh posted. items must not be empty here.
            if (qIdInfo != null && qIdInfo.type == 1) {
                qIdInfo.qqStatus = cardQQ.netstatus;
                Message.obtain(fragment.handler, CardFragment.MSG_REFRESH).sendToTarget();
            }
        }
        if (QLog.isColorLevel()) {
            DebugLog.log("CardFragment", "onGetQQCard|isSuccess:%b", new Object[]{isSuccess});
        }
    }

    @Override
    public void onPhoneCard(boolean isSuccess, CardPhone cardPhone) {
        if (fragment.card == null || cardPhone == null) {
            return;
        }

        if (QLog.isColorLevel()) {
            DebugLog.log("CardFragment", "onGetPhoneCard|isSuccess:%b | type:%d",
                    new Object[]{isSuccess, fragment.card.type});
        }

        if (!fragment.isActive()) {
            return;
        }

        if (isSuccess) {
            // Both numbers are split and only the element at index 1 of each result is compared,
            // so the other parts of the split do not affect the match.
            List phoneArea = PhoneUtils.splitPhoneNumber(cardPhone.phone);
            List cardPhoneArea = PhoneUtils.splitPhoneNumber(fragment.card.phone);
            if (!phoneArea.get(1).equals(cardPhoneArea.get(1))) {
                return;
            }

            // Only card types 3 and 10 take QQ data from a phone card; on success the refresh is
            // posted for every type.
            switch (fragment.card.type) {
                case 3:
                case 10:
                    // 仅在找到QQ信息且已绑定时添加QQ条目
                    if (fragment.friendFacade.getQFriend(cardPhone.qqUin) != null && QCallApplication.getInstance().isBinded()) {
                        fragment.card.updateQqFromPhone(cardPhone);
                    }
                    break;
                default:
                    break;
            }

            Message.obtain(fragment.handler, CardFragment.MSG_REFRESH).sendToTarget();
        }
    }

    @Override
    public void onCardData(boolean isSuccess, Object data) {
        if (data == null || fragment.card == null) {
            return;
        }

        if (!fragment.isActive()) {
            return;
        }

        if (isSuccess) {
            // The remark is the data object's toString(). A failed result leaves the remark
            // unchanged but still triggers a refresh.
            fragment.card.remark = data.toString();
        }

        Message.obtain(fragment.handler, CardFragment.MSG_REFRESH).sendToTarget();
    }

}
