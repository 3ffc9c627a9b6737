/*
 * Calls the owner's refreshAdapters once when the message queue goes idle.
 */
package com.tencent.lightalk;

import android.os.MessageQueue;

class IdleQueueHandler implements MessageQueue.IdleHandler {

		final MemberSelectorFragment owner;
		
		IdleQueueHandler(MemberSelectorFragment owner) {
			this.owner = owner;
		}
		@Override
		public boolean queueIdle() {
            owner.refreshAdapters();
            // Returning false removes this handler after that single run.
            return false;
		}
	}
