/*
 * SyncableList that also indexes its elements by key, so adding an element whose key is already
 * present updates the existing entry instead of adding a second one. insertElements, extractAt and
 * clearElements keep the array and the key map in step, and findByKey reads the map instead of
 * scanning.
 */
package com.tencent.datasync;

import android.os.Parcelable;

import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SyncableListMap extends SyncableList
{

	public static final Parcelable.Creator CREATOR = new SyncableListMapCreator();
	
	/**
	 * Maps each key to its element; being concurrent, it allows lookups without the list lock.
	 */
	ConcurrentHashMap elementsByKey = new ConcurrentHashMap();

	public SyncableListMap(Class clazz)
	{
		super(clazz);
	}

	@Override
	protected void insertElements(boolean isViaRpc, boolean appendDirect, Element... elements)
	{
		// The input is cloned so matched entries can be nulled out without touching the caller's
		// array; mergeSorted later skips those nulls.
		Element cloned[] = elements.clone();
		int addCount = cloned.length;
		for (int i = 0; i < cloned.length; i++)
		{
			Element el = cloned[i];
			if (el == null)
			{
				addCount--;
				continue;
			}
			// For an existing key, its slot is found by scanning the array.
			if (elementsByKey.containsKey(el.getKey()))
			{
				for (int j = 0; j < this.elements.length; j++)
				{
					Element ee = this.elements[j];
					if (!el.getKey().equals(ee.getKey()))
						continue;
					// update element.
					if (appendDirect)
					{
						// appendDirect mode copies the new values into the existing object, which
						// keeps its identity and position, and fires a change on it.
						ee.copyFrom(el);

						// 同步通知上层
						if (ee instanceof Syncable)
						{
							DataChangeEvent evt = DataChangeEvent.createPropertyChange(
								(Syncable) ee, "@@@", null, ee);
							evt.depth = 999;
							((Syncable) ee).fireDataChanged(evt);
						}

						cloned[i] = null;
						addCount--;
					} else
					{
						// Replace mode puts the new object at the same index without re-sorting,
						// and unhooks the old one only when it is a different object.
						if (ee != el && ee instanceof Syncable)
						{
							((Syncable) ee).removeDataChangeListener(this);
							if (((Syncable) ee).getParent() == this)
								((Syncable) ee).setParent(null);
						}
						if (el instanceof Syncable)
						{
							((Syncable) el).setParent(this);
							((Syncable) el).addDataChangeListener(this);
						}
						this.elements[j] = el;
						this.elementsByKey.put(el.getKey(), el);

						cloned[i] = null;
						addCount--;
						
					}
					break;
				}
			}
		}

		if (DataCenter.debugLog)
			SyncUtils.log(this, "addCount: " + addCount + " update/null Count:"
					+ (cloned.length - addCount));

		// For example, three inputs with one null and one existing key give addCount 1, so the
		// array grows by one.
		if (addCount > 0)
		{
			Element[] extended = new Element[this.elements.length + addCount];
			SyncUtils.mergeSorted(this.elements, cloned, this.comparator, extended, this);

			// New keys enter the map only after the merge.
			for (int i = 0; i < cloned.length; i++)
			{
				Element el = cloned[i];
				if (el != null)
					elementsByKey.put(el.getKey(), el);
			}

			this.elements = extended;
		}
	}

	@Override
	protected Element extractAt(int removeIndex)
	{
		Element removed = super.extractAt(removeIndex);
		elementsByKey.remove(removed.getKey());
		return removed;
	}

	@Override
	public Element findByKey(String key)
	{
		return (Element) elementsByKey.get(key);
	}
	
	public Element getByKeyLocked(String key)
	{
		synchronized (this.lock)
		{
			return (Element) elementsByKey.get(key);
		}
	}

	public String[] keys()
	{
		Set set = elementsByKey.keySet();
		// Keys come in map order, not list order.
		return (String[]) set.toArray(new String[set.size()]);
	}

	public void addAll(Element... elements)
	{
		// Existing keys are replaced by the new objects.
		this.add(elements);
	}

	public void putAll(Element... elements)
	{
		// Existing keys are updated in place through copyFrom.
		this.addElements(true, true, true, true, elements);
	}

	public boolean containsKey(String key)
	{
		return this.elementsByKey.containsKey(key);
	}

	public Element removeByKey(String key)
	{
		// Position 0 is only the first guess; a mismatch falls back to a full scan.
		return this.removeByKeyAt(key, 0, true, true);
	}
	
	@Override
	protected void clearElements() {
		super.clearElements();
		// The map is cleared along with the array so the two stay in step.
		elementsByKey.clear();
	}

	@Override
	public void print(PrintStream out, int indent)
	{
		Element[] elements = this.elements;
		for (int i = 0; i < elements.length; i++)
		{
			Element t = elements[i];
			if (t instanceof Syncable)
			{
				printIndented(out, indent, t.getKey() + " : " + t.getClass().getName());
				((Syncable) t).print(out, indent + 1);
			} else
				printIndented(out, indent, t.getKey() + " . " + t.toString());
		}
	}
}
