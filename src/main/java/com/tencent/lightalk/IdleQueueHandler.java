package com.tencent.lightalk;

import android.os.MessageQueue;

class IdleQueueHandler implements MessageQueue.IdleHandler {

		final MemberSelectorFragment.RefreshTask owner;
		
		IdleQueueHandler(MemberSelectorFragment.RefreshTask owner) {
			this.owner = owner;
		}
		@Override
		public boolean queueIdle() {
            // Returning false removes this handler, so refreshAdapters runs only once, on the next
            // idle.
            owner.fragment.refreshAdapters();
            return false;
		}
	}
