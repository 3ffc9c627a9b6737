/*
 * Keeps a time-ordered linked list of Message2 entries, each with a chain of TaskHandler nodes,
 * and dispatches them on the thread that calls loop(). next() takes the head once it is due.
 * Otherwise it waits on a separate lock object, so enqueue and the removals, which lock this
 * object, are not held up while it waits. enqueue and stop() end the wait through wakeWaiters().
 * After stop(), next() returns null, loop() returns and enqueue refuses messages.
 */
package com.tencent.mobileqq.utils;

import android.os.SystemClock;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.tencent.qphone.base.util.QLog;

public class TaskQueue {

	Message2 messages;
	private Object lock = new Object();
	private boolean blocked;
	private boolean quit;
	// Guarded by lock. Set by wakeWaiters() so a wake that comes before the wait is kept.
	private boolean wakePending;

	public void loop() {
		while (true) {
			try {
				final Message2 msg = next();
				if (msg == null)
					return;
				onDispatchStart(msg);
				Message2.HandlerNode node = msg.callbacks;
				while (node != null) {
					// Dispatch runs the handlers in chain order and stops at the first node
					// without one.
					if(node.callback == null) break;
					node.callback.notifyCallback(msg);
					node = node.next;
				}
				onDispatchEnd(msg);
				msg.recycle();
			} catch (Throwable tr) {
				if (QLog.isColorLevel())
					QLog.e("TaskQueue", 2, "schedule Task failed", tr);
			}
		}
	}

	protected void onDispatchStart(Message2 msg) {

	}

	protected void onDispatchEnd(Message2 msg) {

	}

	final Message2 next() {
		Message2 m = null;
		// -1 skips the wait on the first pass. A later 0 means the list is empty, so wait(0)
		// blocks until notified. Otherwise the value is the time left, e.g. a head due in 250 ms
		// gives wait(250).
		int nextPollTimeoutMillis = -1;
		while (true) {
			if (nextPollTimeoutMillis >= 0) {
				synchronized (lock) {
					try {
						// A wake that arrived since the last check skips the wait; the flag is
						// cleared either way.
						if (!wakePending) {
							lock.wait(nextPollTimeoutMillis);
						}
					} catch (InterruptedException e) {
					}
					wakePending = false;
				}
			}
			synchronized (this) {
				if (quit) {
					return null;
				}
				final long now = SystemClock.uptimeMillis();
				m = messages;
				if (m != null && now >= m.when) {
					blocked = false;
					messages = m.next;
					m.next = null;
					return m;
				}
				if (m != null) {
					nextPollTimeoutMillis = (int) Math.min(m.when - now,
							Integer.MAX_VALUE);
				} else {
					nextPollTimeoutMillis = 0;
				}
				blocked = true;
			}
		}
	}

	final boolean addCallback(int what, String key, TaskHandler handler) {
		synchronized (this) {
			Message2 n = messages;
			outer:
			while (n != null) {
				if (n.what == what
						&& ((key == null) || key.equals(n.key) ? true : false)) {
					if (n.callbacks != null) {
						Message2.HandlerNode r = n.callbacks;
						// Returns true only when the handler already sits in a matching message's
						// chain; otherwise the handler is appended there and the scan moves on.
						while (r.callback != handler) {
							if (r.next == null) {
								r.next = new Message2.HandlerNode(handler);
								n = n.next;
								continue outer;
							}
							r = r.next;
						}
						return true;
					} else {
						n.callbacks = new Message2.HandlerNode(handler);
					}
				}
				n = n.next;
			}
		}
		return false;
	}

	final boolean enqueue(Message2 m, long when) {
		boolean needWake = false;
		if (m.callbacks == null) {
			throw new AndroidRuntimeException("Message must have a target.");
		}
		synchronized (this) {
			if (quit) {
				RuntimeException e = new RuntimeException(
						m.callbacks + " sending message to a Handler on a dead thread");
				Log.w("MessageQueue", e.getMessage(), e);
				return false;
			}
			m.when = when;
			Message2 p = messages;
			// Keeps the list sorted by when. The strict < places a message after those with the
			// same time, so they run in posting order, and when == 0 always goes to the head.
			if (p == null || when == 0 || when < p.when) {
				m.next = p;
				messages = m;
				needWake = blocked;
			} else {
				if (blocked && p.callbacks == null) {
					needWake = true;
				}
				Message2 prev;
				for (;;) {
					prev = p;
					p = p.next;
					if (p == null || when < p.when) {
						break;
					}
				}
				m.next = p;
				prev.next = m;
			}
		}
		if (needWake) {
			wakeWaiters();
		}
		return true;
	}

	final void removeCallbacks(TaskHandler h) {
		if (h == null) {
			return;
		}
		synchronized (this) {
			Message2 p = messages;
			// Head messages whose only handler is h are unlinked and recycled; in every other
			// message, h is just dropped from the handler chain.
			while (p != null && p.callbacks.callback == h
					&& p.callbacks.next == null) {
				messages =  p.next;
				p.recycle();
				p = messages;
			}
			if (p != null) {
				removeCallbackFrom(p, h);
			}
			while (p != null) {
				Message2 n = p.next;
				if (n != null) {
					if (n.callbacks.callback == h && n.callbacks.next == null) {
						Message2 nn = n.next;
						n.recycle();
						p.next = nn;
						continue;
					} else {
						removeCallbackFrom(n, h);
					}
				}
				p = n;
			}
		}
	}

	final void removeMessages(TaskHandler h, int what, String key, Object object) {
		if (h == null) {
			return;
		}

		synchronized (this) {
			Message2 p = messages;
			while (p != null && p.what == what
					&& (object == null || p.obj == object)
					&& ((key == null) || key.equals(p.key)) ? true : false) {
				// The head pass stops at the first matching message that has other handlers; later
				// matches are handled by the loop below.
				if (p.callbacks.callback == h && p.callbacks.next == null) {
					messages = p.next;
					p.recycle();
					p = messages;
				} else {
					removeCallbackFrom(p, h);
					break;
				}
			}
			while (p != null) {
				Message2 n = p.next;
				if (n != null) {
					if (n.what == what && (object == null || n.obj == object)
							&& ((key == null) || key.equals(n.key)) ? true : false) {
						if (n.callbacks.callback == h
								&& n.callbacks.next == null) {
							Message2 nn = n.next;
							n.recycle();
							p.next = nn;
							continue;
						} else {
							removeCallbackFrom(n, h);
						}
					}
				}
				p = n;
			}
		}
	}

	private void removeCallbackFrom(Message2 msg, TaskHandler h) {
		for (Message2.HandlerNode n = msg.callbacks, p = null; n != null; p = n, n = n.next) {
			if (n.callback == h) {
				if (p == null) {
					msg.callbacks = n.next;
				} else {
					p.next = n.next;
				}
			}
		}
	}

	public final void stop() {
		synchronized (this) {
			if (quit) {
				return;
			}
			quit = true;
		}
		wakeWaiters();
	}

	private void wakeWaiters() {
		synchronized (lock) {
			wakePending = true;
			lock.notifyAll();
		}
	}
}
