/*
 * Message-event listener that keeps its recent-call adapter and overrides no callbacks.
 */
package unnamed;

import com.tencent.lightalk.app.message.MessageEventAdapter;

class CallMessageObserver extends MessageEventAdapter {
	final RecentCallAdapter2 owner;
	
	CallMessageObserver(RecentCallAdapter2 o) {
		this.owner = o;
	}

}
