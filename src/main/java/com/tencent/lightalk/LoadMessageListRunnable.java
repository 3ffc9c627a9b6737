/*
 * Runnable that asks the message facade to load messages for the open chat, but only when the chat
 * adapter exists and already holds items. It builds a fresh RefreshMessageContext on the owner
 * from the session's uin and uinType. It stamps owner.refreshStartTime and the context with the
 * same uptime value, and it requests 20 messages with refresh type 1 and no auto-navigation to the
 * top.
 */
package com.tencent.lightalk;

import android.os.SystemClock;

import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.qphone.base.util.QLog;

class LoadMessageListRunnable implements Runnable {
	final BaseChatViewProxy owner;
	LoadMessageListRunnable(BaseChatViewProxy owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int i;
		if ( null == owner.chatAdapter) {
			i = 0;
		} else {
			i = owner.chatAdapter.getCount();
		}

		if (i > 0) {
			if (QLog.isColorLevel()) {
				QLog.d(BaseChatViewProxy.TAG, 2, "onScroll|getMsgListFromService listCount=" + i);
			}
			owner.refreshStartTime = SystemClock.uptimeMillis();
			owner.refreshContext = new MessageFacade.RefreshMessageContext();
			owner.refreshContext.uin = owner.sessionInfo.uin;
			owner.refreshContext.uinType = owner.sessionInfo.uinType;
			owner.refreshContext.requestTime = owner.refreshStartTime;
			owner.refreshContext.count = 20;
			owner.refreshContext.refreshType = 1;
			owner.refreshContext.needAutoNavigateTop = false;

			owner.chatPie.getMessageFacade().loadAioMessages(
					owner.refreshContext);
		}
	}
}
