/*
 * Base for syncable data objects that holds a name, a parent link and a listener set, and delivers
 * change events to listeners on the right thread. On the main thread fireDataChanged dispatches at
 * once; on other threads passive listeners are called in place and regular ones are reached by
 * posting a DataChangeTask to DataCenter's main-thread handler. onDataChanged relays a child's
 * event upward by wrapping it and raising its depth. fireCustomDataChangeEvent also hands custom
 * events to the parent's onChildDataChanged, which is how a DataCenter parent picks them up for
 * cross-process sync.
 */
package com.tencent.datasync;

import java.io.PrintStream;

/** Base model class. provides common implementation.
 * 
 *
 */
public abstract class AbstractSyncable implements Syncable
{

	/**
	 * Dispatcher for this object's listeners; its split into regular and passive listeners decides
	 * on which thread each one is called.
	 */
	DataChangeSupport listeners = new DataChangeSupport(this);
	
	@Override
	public final void addDataChangeListener(DataChangeListener listener)
	{
		listeners.addListener(listener);
	}
	
	@Override
	public final void removeDataChangeListener(DataChangeListener listener)
	{
		listeners.removeListener(listener);
	}

	private String name;
	protected Syncable parent;

	@Override
	public final String getName() {
		return name;
	}
	@Override
	public final void setName(String name) {
		this.name = name;
	}
	@Override
	public final Syncable getParent() {
		return this.parent;
	}
	@Override
	public void setParent(Syncable parent) {
		this.parent=parent;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void fireDataChanged(DataChangeEvent event)
	{
		if(SyncUtils.isMainThread())
			listeners.dispatchEvent(event);
		else
		{
			// Regular listeners can only be reached by a post to the main thread, so the post is
			// skipped when none are registered.
			if(listeners.hasRegularListeners())
				postEvent(event);
			
			//passive listeners callback in child thread directly.
			listeners.dispatchToPassive(event);
		}
	}
	private void postEvent(DataChangeEvent event)
	{
		// Delivery happens later on the main looper, after the current thread has moved on.
		DataCenter.mainHandler.post(new DataChangeTask(this,event));
	}
	protected void onDataChanged(DataChangeEvent event)
	{
		// depth counts how far the event has been relayed. Incoming depth 0 yields a wrapped event
		// of depth 1 for all listeners, depth 1 yields depth 2 for regular listeners only, and
		// depth 2 or more is ignored.
		int depth = event.depth;
		if(SyncUtils.isMainThread())
		{
			switch (depth)
			{
			case 0:
				if (listeners.hasListeners())
				{
					DataChangeEvent tmpEvent = wrapEvent(event);
					tmpEvent.depth = depth + 1;
					listeners.dispatchEvent(tmpEvent);
				}
				break;
			case 1:
				if (listeners.hasRegularListeners())
				{
					DataChangeEvent tmpEvent = wrapEvent(event);
					tmpEvent.depth = depth + 1;
					// (1)fire non-passive listeners in main thread.
					listeners.dispatchToNonPassive(tmpEvent);
				}
				break;
			default:
				break;
			}
		}else{
			// Off the main thread the same depth rules apply, but regular listeners are reached by
			// posting the wrapped event instead of calling them here.
			switch(depth){
			case 0:
				if(listeners.hasListeners())
				{
					DataChangeEvent tmpEvent = wrapEvent(event);
					tmpEvent.depth = depth + 1;
					// (1)fire passive listeners in current thread.
					listeners.dispatchToPassive(tmpEvent);
					
					// (2)fire non-passive listeners in main thread
					postEvent(tmpEvent);
				}
				break;
			case 1:
				if(listeners.hasRegularListeners())
				{	
					DataChangeEvent tmpEvent = wrapEvent(event);
					tmpEvent.depth = depth + 1;
					// (3)post event to main thread.
					postEvent(tmpEvent);
				}				
				break;
			default:
				break;
			}			
		}
	}
	/**
	 * Builds the event this object reports for a relayed one; the caller overwrites its depth
	 * afterwards.
	 */
	protected abstract DataChangeEvent wrapEvent(DataChangeEvent event);

	@Override
	public void fireCustomDataChangeEvent(DataChangeEvent event) {
		// Only events flagged custom are accepted; local listeners get the event before the parent
		// does.
		if(!event.isCustom())
			throw new IllegalArgumentException("wrong type of custom event.");
		fireDataChanged(event);
		notifyParent(event);
	}

	protected void notifyParent(DataChangeEvent event)
	{
		if (parent != null)
			parent.onChildDataChanged(event);
	}
	

	protected void printIndented(PrintStream out, int depth, String content) {
		// Two dots per level, so depth 2 prints "...." before the text.
		for (int i = 0; i < depth; i++)
			out.print("..");
		out.println(content);
	}
	
}
