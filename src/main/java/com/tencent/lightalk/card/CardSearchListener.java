/*
 * Applies a friend-search result to the card on screen. The first card item becomes the primary,
 * manually entered entry. The found friend's nick and uin become the card's remark and qcallUin.
 * The card type is set by whether that uin is already a friend, and a message is then posted to
 * the fragment's handler.
 */
package com.tencent.lightalk.card;

import android.os.Message;

import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.SearchFriend;
import com.tencent.lightalk.search.SearchResultListener;

import unnamed.FriendFacade;

class CardSearchListener extends SearchResultListener {

    final CardFragment fragment; 

    CardSearchListener(final CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchResult(boolean isSuccess, int ret, int matchPos, int matchLen, SearchFriend friend) {
        // A result is applied only when it succeeded, has a friend, and the fragment is active and
        // holds a card.
        if (friend != null && fragment.card != null && fragment.isActive()
                && isSuccess) {
            // items must hold at least one entry; that entry is marked manual and made the primary
            // one.
            CardItem cardItem = fragment.card.items.get(0);
            cardItem.manual = true;
            fragment.card.primaryIndex = 0;
            fragment.card.remark = friend.nick;
            fragment.card.qcallUin = friend.uin;

            FriendFacade mFriendManager = (FriendFacade) QCallApplication.getInstance()
                    .getAppController().getService(2);

            // A uin with no friend record gives card type 11; an existing friend gives type 2.
            if (mFriendManager.getFriendByUin(friend.uin) == null) {
                fragment.card.type = 11;
            } else {
                fragment.card.type = 2;
            }
            // Posts message code 1 to the fragment's handler.
            Message.obtain(fragment.handler, 1).sendToTarget();
        }
    }

}
