/*
 * Posts and cancels keyed tasks on a TaskQueue and receives them back through an optional
 * Callback. postTask first tries to attach this handler to a pending message with the same what
 * and key. Only when that returns false does it create a new message and queue it. The queue's
 * loop later calls notifyCallback.
 */
package com.tencent.mobileqq.utils;

import android.os.SystemClock;
import android.util.Log;

public class TaskHandler {

	TaskQueue queue;
	private Callback callback;

	public TaskHandler(TaskQueue queue) {
		this.queue = queue;
	}

	public TaskHandler(TaskQueue queue, Callback callback) {
		this.queue = queue;
		this.callback = callback;
	}

	public boolean postTask(int what, String key) {
		if (queue != null) {
			boolean ret = queue.addCallback(what, key, this);
			if (!ret) {
				Message2 m = Message2.obtain();
				m.what = what;
				m.key = key;
				m.callbacks = new Message2.HandlerNode(this);
				// Stamped with the current uptime, the message is due at once and sits after
				// queued messages with the same or an earlier time.
				queue.enqueue(m, SystemClock.uptimeMillis());
				return true;
			}
		} else {
			RuntimeException e = new RuntimeException(
					this + " sendMessageAtTime() called with no mQueue");
			Log.w("Looper", e.getMessage(), e);
		}
		// False means either there is no queue or this handler was already attached to a matching
		// message.
		return false;
	}
	
	
	public void removeTask(int what, String key) {
		if (queue != null) {
			queue.removeMessages(this, what, key, null);
		} else {
			RuntimeException e = new RuntimeException(
					this + " removeTask() called with no mQueue");
			Log.w("Looper", e.getMessage(), e);
		}
	}

	public void removeAllTasks() {
		if (queue != null) {
			queue.removeCallbacks(this);
		} else {
			RuntimeException e = new RuntimeException(
					this + " removeAllTask() called with no mQueue");
			Log.w("Looper", e.getMessage(), e);
		}
	}

	protected void notifyCallback(Message2 m) {
		if (callback != null) {
			callback.onTask(m);
		}
	}

	public interface Callback {
		public void onTask(Message2 m);
	}
}
