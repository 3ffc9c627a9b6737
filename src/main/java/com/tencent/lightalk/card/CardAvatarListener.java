/*
 * Avatar callbacks for CardFragment. When a head URL resolves for the card's QCall uin, or a head
 * path resolves for its QQ uin, it posts message 11 (MSG_REFRESH) so the card redraws on the main
 * thread.
 */
package com.tencent.lightalk.card;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.qphone.base.util.QLog;

class CardAvatarListener extends HeadCallbackAdapter {
  final CardFragment owner;

  CardAvatarListener(CardFragment owner){
    this.owner = owner;
  }

  protected void onUrlResult(boolean isSuccess, String uin) {
    if(QLog.isColorLevel()) {
      QLog.d("CardFragment", 2, "onUpdateQCallHead|isSuccess:" + isSuccess + ",uin:" + uin);
    }

    // Failed results, null uins, a fragment without a card, and uins of other contacts are all
    // ignored.
    if(isSuccess && uin != null && this.owner.card != null && uin.equals(this.owner.card.qcallUin)) {
      this.owner.handler.sendEmptyMessage(11);
    }

  }

  @Override
  protected void onPathResult(boolean isSuccess, String uin) {
    if(QLog.isColorLevel()) {
      QLog.d("CardFragment", 2, "onUpdateCustomHead|isSuccess:" + isSuccess + ",uin:" + uin);
    }

    if(isSuccess && uin != null && this.owner.card != null && uin.equals(this.owner.card.qqUin)) {
      this.owner.handler.sendEmptyMessage(11);
    }

  }

}
