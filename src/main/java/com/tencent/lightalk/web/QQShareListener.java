/*
 * Callback for QQ SDK shares: cancel and error outcomes are only logged, while a completed share
 * asks the card manager to send PAY_REQ_INVITE_FINI with TARGET_QQ.
 */
package com.tencent.lightalk.web;

import com.tencent.lightalk.GuideShareDialog;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardHandler;
import com.tencent.lightalk.card.CardManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

// QQ分享回调
class QQShareListener implements IUiListener {
	final WebActivity activity;
	
	QQShareListener(WebActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel() {
		QLog.d(WebActivity.TAG, 1, "qq sdk share, onCancel");
	}
	
	public void onComplete(Object response) {
		QLog.d(WebActivity.TAG, 1, "qq sdk share, onComplete: response - > " + response);
		
		CardManager manager = (CardManager) QCallApplication.getInstance()
				.getAppController().getService(4);
		// The service lookup may yield null, in which case the completion is only logged and no
		// request is sent.
		if (manager != null) {
			manager.sendPayLogicRequest(CardHandler.PAY_REQ_INVITE_FINI, GuideShareDialog.TARGET_QQ);
		}
	}
	
	public void onError(UiError error) {
		// A null UiError still logs, just without code, message and detail.
		if(error != null) {
			QLog.d(WebActivity.TAG, 1, "qq sdk share, onError code:" + error.errorCode + ", msg:"
              + error.errorMessage + ", detail:" + error.errorDetail);
		} else {
			QLog.d(WebActivity.TAG, 1, "qq sdk share, onError");
         }
	}
}
