/*
 * Keeps Element objects sorted by a comparator built from a class and holds a small version
 * number. Each add, remove, clear and re-sort is reported both to the parent, for syncing, and to
 * the list's own listeners. This class's mutators work under lock and swap in a new elements
 * array. publishSnapshot then hands that array to a Snapshot on the main thread, posting a
 * SyncableListRefresher when called elsewhere, so UI code reads a stable array with its own
 * events. onSyncData applies changes arriving from another side and drops those whose version does
 * not match.
 */
package com.tencent.datasync;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 表示可同步的的列表. 其内部元素固定按某一比较器排序 等效 List + {@link Syncable}
 * 每次数据改变时，带上当前版本号,以避免版本不一致时,数据不同步.
 * 
 */
public class SyncableList extends AbstractSyncable implements DataChangeListener.PassiveDataChangeListener
{
	/**
	 * Holds the array last published on the main thread, plus separate listeners that receive only
	 * the UI list-change events from publishSnapshot.
	 */
	public static class Snapshot
	{
		Element[] elements;
		DataChangeSupport notifier = new DataChangeSupport(this);

		Snapshot()
		{
		}

		public int size()
		{
			return (this.elements == null ? 0 : this.elements.length);
		}

		public Object get(int removeIndex)
		{
			if (elements == null)
			{
				// There is no array before the first publish, so any index fails here; after that,
				// bad indexes fail at the array access.
				throw new IndexOutOfBoundsException("count: 0, removeIndex: " + removeIndex);
			}
			return elements[removeIndex];
		}

		public void addListener(DataChangeListener listener)
		{
			notifier.addListener(listener);
		}

		public void removeListener(DataChangeListener listener)
		{
			notifier.removeListener(listener);
		}

		void notifyListeners(DataChangeEvent evt)
		{
			notifier.dispatchToNonPassive(evt);
		}
	}

	private static final Element[] EMPTY_ELEMENTS = new Element[0];
	
	public static final Parcelable.Creator CREATOR = new SyncableListCreator();

	/** 列表版本号 **/
	volatile byte version = 0;
	/**
	 * This class's mutators replace the array rather than edit it, so a reader that copies the
	 * reference sees a consistent array.
	 */
	protected Element[] elements = EMPTY_ELEMENTS;
	protected SyncableList.Snapshot snapshot;

	protected Comparator comparator;
	/**
	 * Guards array replacement; events are fired only after it is released.
	 */
	protected final Object lock = new Object();

	/**
	 * @param cls
	 *            元素的比较器类.
	 */
	public SyncableList(Class cls)
	{
		// The comparator class needs an accessible no-argument constructor; reflection failures
		// become unchecked RuntimeExceptions.
		try
		{
			this.comparator = (Comparator) cls.newInstance();
			this.snapshot = createSnapshot();
		}
		catch (InstantiationException e)
		{
			throw new RuntimeException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public void add(Element... es)
	{
		// A local add fires local listeners and also reports to the parent for syncing; the new
		// elements are merged into sorted order.
		this.addElements(true, true, true, false, es);
	}
	
	protected void addElements(boolean fireEvent, boolean fireSync, boolean isViaRpc,
			boolean appendDirect, Element... elements)
	{
		// An empty call does nothing and fires no event.
		if (elements.length > 0)
		{
			if (DataCenter.debugLog)
				SyncUtils.log(this, "add " + elements.length + " element(s).");

			synchronized (this.lock)
			{
				this.insertElements(isViaRpc, appendDirect, elements);
			}

			// The order is: publish the snapshot, then tell the parent (only when both fireSync
			// and isViaRpc hold), then the local listeners.
			publishSnapshot();
			DataChangeEvent evt = DataChangeEvent.createListAdd(this, appendDirect, elements);
			if (fireSync && isViaRpc)
				notifyParent(evt);

			if (fireEvent)
				fireDataChanged(evt);
		}
	}

	/**
	 * 插入元素,不要进行版本比较
	 * 
	 * @param isViaRpc
	 *            是通过RPC收到的数据
	 * @param elements
	 *            添加到列表内的元素
	 */
	protected void insertElements(boolean isViaRpc, boolean appendDirect, Element... elements)
	{
		// The merge goes into a fresh array, so the old one stays intact for readers that still
		// hold it.
		Element[] merged = new Element[this.elements.length + elements.length];
		SyncUtils.mergeSorted(this.elements, elements, this.comparator, merged, this);
		this.elements = merged;
	}

	public Element get(int elementIndex)
	{
		return this.elements[elementIndex];
	}
	
	public Element remove(int index)
	{
		return removeAt(index, true, true);
	}
	
	// 若元素存在则将其移除
	public boolean isPresent(Element e) {
	    // Removes the first element equal to e, with events and parent sync, and returns true only
	    // when one was found.
	    int index = indexOf(e);
	    return (index >= 0)
	        && (remove(index) != null);
	}
	
	/**
	 * 移走列表中的元素。如果元素是 {@link Syncable}时，同时移除 {@link DataChangeListener}.
	 * 
	 * @param elementIndex
	 *            被移走的元素的索引
	 * @param fireEvent
	 *            是否触发{@link DataChangeListener#onDataChanged(DataChangeEvent)}事件
	 * @param fireSync
	 *            是否通知上层
	 * @return 被移走的元素
	 */
	public Element removeAt(int elementIndex, boolean fireEvent, boolean fireSync)
	{
		Element removed = null;
		synchronized (this.lock)
		{
			// An index outside the array throws from extractAt before any event.
			removed = this.extractAt(elementIndex);
		}

		if (DataCenter.debugLog)
			SyncUtils.log(this, (removed != null ? 1 : 0) + " element removed");

		this.publishSnapshot();
		DataChangeEvent evt = DataChangeEvent.createListRemove(this, removed, elementIndex);

		if (fireSync)
			// 通知上层
			this.notifyParent(evt);

		if (fireEvent)
			// 通知本层
			this.fireDataChanged(evt);

		// The element is detached after the events fire, and its parent link is cleared only if it
		// still points at this list.
		if (removed instanceof Syncable)
		{
			((Syncable) removed).removeDataChangeListener(this);
			if (((Syncable) removed).getParent() == this)
				((Syncable) removed).setParent(null);
		}

		return removed;
	}
	
	public Element removeByKeyAt(String key, int position, boolean fireEvent, boolean fireSync)
	{
		Element removed = null;
		int elementIndex = -1;
		synchronized (this.lock)
		{
			// position is a hint checked first; otherwise a full scan keeps the last index whose
			// key matches.
			if ((position >= 0) && (position < elements.length)
					&& elements[position].getKey().equals(key))
			{
				elementIndex = position;
			} else
			{
				for (int t = 0; t < elements.length; t++)
				{
					if (elements[t].getKey().equals(key))
						elementIndex = t;
				}
			}

			// A missing key returns null with no event, and leaving the block releases the lock.
			if (elementIndex < 0)
				return null;

			removed = this.extractAt(elementIndex);
		}

		if (DataCenter.debugLog)
			SyncUtils.log(this, (removed != null ? 1 : 0) + " element removed");

		this.publishSnapshot();
		DataChangeEvent evt = DataChangeEvent.createListRemove(this, removed, elementIndex);

		if (fireSync)
		{
			// 通知上层
			Syncable parent = this.getParent();
			if (parent != null)
				parent.onChildDataChanged(evt);
		}

		if (fireEvent)
			// 通知本层
			this.fireDataChanged(evt);

		if (removed instanceof Syncable)
		{
			((Syncable) removed).removeDataChangeListener(this);
			if (((Syncable) removed).getParent() == this)
				((Syncable) removed).setParent(null);
		}

		return removed;
	}

	protected Element extractAt(int removeIndex)
	{
		Element removed = this.elements[removeIndex];
		// Copies around the gap into an array one shorter; for example, removing index 1 of [a, b,
		// c] gives [a, c].
		Element[] extracted = new Element[this.elements.length - 1];
		System.arraycopy(this.elements, 0, extracted, 0, removeIndex);
		System.arraycopy(this.elements, removeIndex + 1, extracted, removeIndex,
				this.elements.length - removeIndex - 1);
		this.elements = extracted;
		return removed;
	}

	public boolean contains(Element e)
	{
		return (this.indexOf(e) >= 0);
	}

	public int indexOf(Element e)
	{
		// Scans a local copy of the reference, so a concurrent replacement cannot change the array
		// mid-scan; a null e matches by identity.
		Element[] elements = this.elements;
		int size = elements.length;
		if (e != null)
		{
			for (int i = 0; i < size; i++)
			{
				if (e.equals(elements[i]))
				{
					return i;
				}
			}
		} else
		{
			for (int i = 0; i < size; i++)
			{
				if (elements[i] == null)
				{
					return i;
				}
			}
		}
		return -1;
	}

	public int size()
	{
		return elements.length;
	}

	public void clear()
	{
		// The next version wraps within 100; for example, 5 becomes 6 and 99 becomes 0.
		byte v = (byte) ((this.version + 1) % 100);
		this.clearAndSetVersion(true, true, v);
	}

	public void clearAndSetVersion(boolean fireEvent, boolean fireSync, byte version)
	{
		synchronized (lock)
		{
			// Clearing and setting the version happen together under the lock.
			clearElements();
			this.version = version;
		}

		if (DataCenter.debugLog)
			SyncUtils.log(this, "list clear");

		this.publishSnapshot();
		DataChangeEvent evt = DataChangeEvent.createListClear(this, this.version);
		if (fireSync)
			this.notifyParent(evt);

		if (fireEvent)
			this.fireDataChanged(evt);
	}

	/**
	 * Every Syncable element is unhooked before the array is dropped.
	 */
	protected void clearElements()
	{
		int count = elements.length;
		for (int i = 0; i < count; i++)
		{
			Element t = elements[i];
			if (t instanceof Syncable)
			{
				((Syncable) t).removeDataChangeListener(this);
				if (((Syncable) t).getParent() == this)
					((Syncable) t).setParent(null);
			}
		}
		elements = EMPTY_ELEMENTS;
	}

	@Override
	public void onDataChanged(DataChangeEvent evt)
	{
		super.onDataChanged(evt);
	}

	// 将子元素的事件包装为列表元素变化事件
	@Override
	protected DataChangeEvent wrapEvent(DataChangeEvent evt)
	{
		return DataChangeEvent.createListElementChanged(this, (Element) evt.getSource(), evt);
	}

	@Override
	public void onSyncData(DataChangeEvent evt)
	{
		// Custom events are re-sourced and passed to local listeners only.
		if (evt.isCustom())
		{
			evt.source = this;
			fireDataChanged(evt);
			return;
		}

		// 版本不管升多少,都会同步
		if (evt.type == 7)
		{
			// A clear is always applied and adopts the sender's version from flags, so later
			// events from it match again; it is not synced back up.
			evt.source = this;
			// 不需要触发让上级同步
			clearAndSetVersion(true, false, evt.flags);
			return;
		}

		// Every other event needs flags to equal the current version; mismatched ones are dropped
		// silently.
		if (this.version != evt.flags)
			return;

		evt.source = this;
		switch (evt.type)
		{

		// Element sync -- 同步元素add事件
		case 2:
			// 不需要同步回上层
			this.addElements(true, false, true, false, evt.elements);
			break;

		// Removal looks up the element by key and uses the sender's index only as a hint.
		case 3:
		{
			// 不需要同步回上层
			this.removeByKeyAt(evt.elementKey, evt.elementIndex, true, false);

			break;
		}

		// Element distribute -- 分发给元素子事件...
		case 4:
			// The nested event is forwarded to the child with the same key, found under the lock,
			// and the child handles it as its own incoming sync.
			if (evt.parentEvent != null)
			{
				Element element = null;
				synchronized (this.lock)
				{
					element = this.findByKey(evt.elementKey);
				}
				if (element instanceof Syncable)
				{
					// 元素触发事件, 但是不需要同步回上层
					((Syncable) element).onSyncData(evt.parentEvent);
				} else
					SyncUtils.log(this, "woring elemnt..");
			} else
			{
				SyncUtils.log(this, "no childEvt.");
			}
			break;

		// Element re-sort.
		case 6:
			this.sort(true, false);
			// 不需要同步回上层
			break;
		// Same as the add case but with appendDirect set, which SyncableListMap uses to copy into
		// existing elements that have matching keys.
		case 15:
			// 不需要同步回上层
			this.addElements(true, false, true, true, evt.elements);
			break;
		}
	}

	/**
	 * Linear scan that returns the first element whose key equals the given one.
	 */
	protected Element findByKey(String key)
	{
		Element[] elements = this.elements;
		for (int i = 0; i < elements.length; i++)
		{
			if (elements[i].getKey().equals(key))
				return this.elements[i];
		}
		return null;
	}

	/**
	 * Copies the current array so callers cannot change the list's storage.
	 */
	public Element[] toArray()
	{
		Element[] es = this.elements;
		Element[] ts = new Element[es.length];
		System.arraycopy(es, 0, ts, 0, es.length);
		return ts;
	}

	public Element[] toTypedArray(Class elementClass)
	{
		Element[] es = this.elements;
		// elementClass is the component type; an element not of that type makes arraycopy throw
		// ArrayStoreException.
		Element[] ts = (Element[]) Array.newInstance(elementClass, es.length);
		System.arraycopy(es, 0, ts, 0, es.length);
		return ts;
	}

	@Override
	public void onChildDataChanged(DataChangeEvent evt)
	{
		// Wraps a child's change with the child as the element and passes it up; without a parent
		// the event goes nowhere.
		DataChangeEvent axisEvt = DataChangeEvent.createListElementChanged(this, (Element) evt.source,
				evt);
		Syncable parent = getParent();
		if (parent != null)
			parent.onChildDataChanged(axisEvt);
		else if (DataCenter.debugLog)
			SyncUtils.log(this, "wild object, is Object is expired by reset()");
	}

	// ----------------------------------------

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// The write order must match SyncableListCreator: comparator class name, version byte,
		// then the element array, and the comparator is recreated by name on reading.
		String comp = this.comparator.getClass().getName();
		out.writeString(comp);
		out.writeByte(this.version);
		out.writeParcelableArray(elements, 0);
	}

	@Override
	public void print(PrintStream out, int indent)
	{
		Element[] elements = this.elements;
		for (int i = 0; i < elements.length; i++)
		{
			Element element = elements[i];
			if (element instanceof Syncable)
			{
				printIndented(out, indent, "[" + i + "] " + element.getClass().getName());
				((Syncable) element).print(out, indent + 1);
			} else
				printIndented(out, indent, "[" + i + "] " + element.toString());
		}
	}

	public void sort(boolean fireEvent, boolean fireSync)
	{
		// An empty list is not sorted and fires nothing.
		if (elements.length > 0)
		{
			synchronized (this.lock)
			{
				// Sorting works on a copy, so the array already published to the snapshot is never
				// reordered.
				Element[] copy = new Element[this.elements.length];
				System.arraycopy(this.elements, 0, copy, 0, this.elements.length);
				Arrays.sort(copy, this.comparator);
				this.elements = copy;
			}
			if (DataCenter.debugLog)
				SyncUtils.log(this, "list sorted");

			this.publishSnapshot();
			DataChangeEvent evt = DataChangeEvent.createListSort(this);
			if (fireSync)
				this.notifyParent(evt);

			if (fireEvent)
				this.fireDataChanged(evt);
		}
	}
	
	/**
	 * 返回数组的一个快照, 在UI线程内读取
	 */
	public Snapshot getSnapshot()
	{
		// This is the same object for the list's lifetime; read it on the main thread, where
		// publishSnapshot updates it.
		return snapshot;
	}
	
	/**
	 * 创建列表的快照
	 */
	protected Snapshot createSnapshot()
	{
		return new Snapshot();
	}

	protected void publishSnapshot()
	{
		// A change is detected by array identity. Off the main thread a refresher is posted to
		// repeat this check there, so several quick changes may be published as one.
		if (snapshot.elements != elements)
		{
			if (SyncUtils.isMainThread())
			{
				snapshot.elements = this.elements;
				DataChangeEvent evt = DataChangeEvent.createUiListChange(this);
				snapshot.notifyListeners(evt);
			} else
			{
				DataCenter.mainHandler.post(new SyncableListRefresher(this));
			}
		}
	}
}
