/*
 * Bridges message events into CardFragment's handler. A merged history result is forwarded as
 * MSG_MERGE_HISTORY only when it answers this card's current request, and a sent message triggers
 * a history reload.
 */
package com.tencent.lightalk.card;

import android.os.Message;

import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

class CardMessageListener extends MessageEventAdapter {
  final CardFragment owner;
  CardMessageListener(CardFragment owner){
    this.owner = owner;
  }

  protected void onMessagesLoaded(MessageFacade.RefreshMessageContext refreshMessageContext,
                                  ArrayList arrayList) {
    // The rebuilt key must equal the cardKey set in loadPhoneHistory; replies for other cards or
    // older requests differ in at least one of the four fields and are dropped.
    if(owner.card != null && owner.isActive() && refreshMessageContext != null && arrayList != null && owner.cardKey.equals(owner.buildCardKey(refreshMessageContext))) {
      if(QLog.isColorLevel()) {
        QLog.d("CardFragment", 2, "onGetMergeMessageCache qid:" + refreshMessageContext.nextKey + " qqUin=" + refreshMessageContext.pageKey + " phone=" + refreshMessageContext.token);
      }

      Message.obtain(owner.handler, CardFragment.MSG_MERGE_HISTORY, arrayList).sendToTarget();
    }

  }

  protected void onMessageSent(int uinType, String uin, boolean sendOk, int msgId, String msgPayload, long readTime) {
    if(owner.card != null && owner.isActive()) {
      if(QLog.isColorLevel()) {
        QLog.d("CardFragment", 2, "onNotifyNewMessage uin:" + uin + " uinType:" + uinType);
      }

      // 3 is MSG_LOAD_HISTORY, so history is queried again after each send, whatever its uin,
      // while the fragment is active.
      Message.obtain(owner.handler, 3).sendToTarget();
    }

  }
}
