/*
 * Receives QQ card query results, stores a successful non-null card on the dialog and hands it to
 * onCardRefreshed, which checks the number before updating the text.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.card.CardEventHandler;
import com.tencent.lightalk.data.CardQQ;
import com.tencent.qphone.base.util.QLog;

class CardQueryCallback extends CardEventHandler {
	final QQCardFragment fragment;

	CardQueryCallback(QQCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onQQCard(boolean isSuccess, CardQQ response) {
		if (QLog.isColorLevel()) {
			QLog.d("QQCardFragment", 2, "QQCardFragment onGetQQCard isSuccess: "
					+ isSuccess);
		}
		if (isSuccess && response != null) {
			fragment.cardInfo = response;
			fragment.onCardRefreshed(response);
		}
	}

}
