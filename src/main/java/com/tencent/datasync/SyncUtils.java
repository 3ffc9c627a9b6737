/*
 * Static helpers shared by the syncable containers: reading element and group arrays back from a
 * Parcel, a comparator-based binary search and the sorted merge that SyncableList uses to insert
 * elements, path-style descriptions for logging, Parcel size measurement, optional method tracing,
 * process-name lookup, and applying a change received from another process by reflection.
 * readElements and mergeSorted both give each Syncable element its parent and, when the parent is
 * a DataChangeListener, register it as the element's listener, so elements added either way report
 * changes the same way.
 */
package com.tencent.datasync;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Comparator;
import java.util.Map;

final class SyncUtils
{
	public static boolean isMainThread()
	{
		// True only on the thread that owns the main Looper; a thread with no Looper gets null and
		// so counts as not main.
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	public static boolean equalsNullable(Object obj1, Object obj2)
	{
		// Two nulls are equal, a single null never equals a value, and otherwise equals decides.
		boolean eq = (obj1 == null) && (obj2 == null);
		eq = eq || ((obj1 != null) && (obj2 != null) && obj1.equals(obj2));
		return eq;
	}
	
	/**
	 * 从包裹中读取元素,同时关联元素的父对象
	 * 
	 * @param in
	 *            包裹
	 * @param lc
	 *            类加载器
	 * @param parent
	 *            元素所属的父对象
	 * @return 已构造的元素数组
	 */
	@SuppressWarnings("unchecked")
	static final Element[] readElements(Parcel in, ClassLoader lc, Syncable parent, Map... ms)
	{
		// The layout is a count followed by that many parcelables, matching what
		// Parcel.writeParcelableArray writes.
		int length = in.readInt();
		Element[] elements = new Element[length];
		Map updateElements = null;
		// Only the first map of the varargs is used; it collects Syncable elements by key.
		if (ms != null && ms.length != 0)
			updateElements = ms[0];

		for(int i = 0; i < length; i++)
		{
			elements[i] = (Element) in.readParcelable(lc);
			// Non-Syncable elements, and all elements when parent is null, are stored as read with
			// no wiring and never enter the map.
			if(parent != null && elements[i] instanceof Syncable)
			{
				((Syncable)elements[i]).setParent(parent);
				if(updateElements != null)
				{
					updateElements.put(elements[i].getKey(), elements[i]);
				}
				if(parent instanceof DataChangeListener)
				{
					((Syncable)elements[i]).addDataChangeListener((DataChangeListener)parent);
				}
			}
		}
		return elements;
	}

	/**
	 * 从包裹中读取组,无需关联组元素的父对象
	 * 
	 * @param in
	 *            包裹
	 * @param lc
	 *            类加载器
	 * @return 已构造的组数组
	 */
	static final SyncableGroupList.Group[] readGroups(Parcel in, ClassLoader lc)
	{
		int length = in.readInt();
		SyncableGroupList.Group[] grps = new SyncableGroupList.Group[length];
		for(int i = 0; i < length; i++)
		{
			grps[i] = (SyncableGroupList.Group)in.readParcelable(lc);
		}
		return grps;
	}

	/*
	 * 二分法，在已有的数组中查找需要合入的元素。
	 */
	public static int binarySearch(Object[] a, int fromIndex, int toIndex, Object key, Comparator c)
	{
		// fromIndex is inclusive and toIndex exclusive, and the range must lie inside the array.
		if (fromIndex > toIndex)
			throw new IllegalArgumentException();
		if (fromIndex < 0 || toIndex > a.length)
			throw new ArrayIndexOutOfBoundsException();

		int low = fromIndex;
		int high = toIndex - 1;

		while (low <= high)
		{
			// The unsigned shift keeps the midpoint correct even if low + high overflows int.
			int mid = (low + high) >>> 1;
			Object midVal = a[mid];
			int cmp = c.compare(midVal, key);

			if (cmp < 0)
			{
				low = mid + 1;
			} else if (cmp > 0)
			{
				high = mid - 1;
			} else
				return mid;
		}
		// A miss gives ~insertionPoint, which is always negative: for [1, 3, 5] and key 4, low
		// ends at 2 and the result is -3.
		return ~low;
	}

	/**
	 * 将source中的元素按比较器顺序合并到merge中, 已知dest是有序的.
	 * 
	 * @param dest
	 *            第一个数组,是有序的
	 * @param source
	 *            第二个数组
	 * @param c
	 *            比较器
	 * @param merge
	 *            归并结果数组,长度须不小于dest与source中非null元素数之和.
	 * @param parent
	 *            新元素所属的父对象
	 */
	static void mergeSorted(Object[] dest, Object[] source, Comparator c, Object[] merge,
			Syncable parent)
	{
		// 数组原本就是有序的,保留数组的头尾元素引用
		Object head = (dest.length > 0) ? dest[0] : null;
		// head and tail track the current smallest and largest entries, so values beyond either
		// end skip the search. Both stay null when dest is empty, which sends the first value to
		// the head branch.
		Object tail = (dest.length > 0) ? dest[dest.length - 1] : null;

		// merge starts as a copy of dest, and addcount counts its filled slots.
		System.arraycopy(dest, 0, merge, 0, dest.length);

		int addcount = dest.length;

		for (int i = 0; i < source.length; i++)
		// 遍历另一列表.
		{
			Object value = source[i];

			// Null source entries are skipped, which is why merge only needs room for the non-null
			// ones.
			if (value == null)
				continue; // 跳过为null的元素

			if ((value instanceof Syncable) && (parent != null))
			{
				((Syncable) value).setParent(parent);
				if (parent instanceof DataChangeListener)
					((Syncable) value).addDataChangeListener((DataChangeListener) parent);
			}

			// Values not smaller than the tail are appended after any equal ones; for example,
			// dest [1, 5] and source value 7 give [1, 5, 7] and tail becomes 7.
			if ((tail != null) && (c.compare(tail, value) <= 0))
			{
				// 放在尾部的情况
				merge[addcount] = value;
				tail = value; // 更新尾部
				addcount++;
				continue;
			}

			if ((head != null) && (c.compare(value, head) >= 0))
			{
				// 插入到中间, 二分查找插入位置

				int index = binarySearch(merge, 0, addcount - 1, value, c);
				if (index < 0)
					index = -index - 1;

				// origin is the entry that the insertion pushes right; the run below keeps
				// inserting only values smaller than it, so order holds.
				Object origin = merge[index];
				
				System.arraycopy(merge, index, merge, index + 1, addcount - index);
				
				merge[index] = value;
				addcount++;
				
				int j = index;
				// Following source values that are ascending and still below origin go straight
				// into the next slots without another search; for example, after 3 is inserted
				// before 5, a next value 4 lands at index 2, giving [1, 3, 4, 5, 7].
				while (
					(i + 1 < source.length) &&
					(source[i + 1] != null) &&
					(c.compare(value, source[i + 1]) <= 0) && // 后续元素仍有序
					((origin == null) || (c.compare(source[i + 1], origin) < 0)) // 且小于原位置上的元素
				)
				{
					value = source[++i];
					j++;
					if ((value instanceof Syncable) && (parent != null))
					{
						((Syncable) value).setParent(parent);
						if (parent instanceof DataChangeListener)
							((Syncable) value).addDataChangeListener((DataChangeListener) parent);
					}

					System.arraycopy(merge, j, merge, j + 1, addcount - j);
					merge[j] = value;
					addcount++;
				}

			} else
			{
				// 插入到头部
				System.arraycopy(merge, 0, merge, 1, addcount);
				merge[0] = value;

				if (head == null)
				{
					head = value;
					tail = value;
				} else
				{
					head = value;
				}
				addcount++;
			}
		}
	}

	static void log(Object obj, String str)
	{
		DataLog.debug("DSB", describe(obj) + ": " + str);
	}

	static void logError(Object obj, Throwable e)
	{
		DataLog.error("DSB", describe(obj) + " cause exception:" + Log.getStackTraceString(e));
	}

	/**
	 * Builds a dotted path from the outermost holder down to obj by walking parents until one is
	 * null or a DataCenter. For example, an element of class Foo keyed k1, in a SyncableList named
	 * users held by a DataCenter, reads SyncableList(users).Foo(k1).
	 */
	static final String describe(Object obj)
	{
		if (obj == null)
		{
			// leave empty.
			return "";
		} else if (obj instanceof DataCenter)
		{
			// just center name
			return obj.getClass().getSimpleName();
		} else if (obj instanceof Syncable)
		{
			StringBuilder sb = new StringBuilder(30);
			Syncable entity = ((Syncable) obj);
			while (entity != null)
			{
				Syncable unit = entity.getParent();
				String leaf = null;
				// An entity with no parent is marked (wild) and ends the path.
				if (unit == null)
				{
					leaf = entity.getClass().getSimpleName() + "(wild)";
				} else if (unit instanceof DataCenter)
				{
					leaf = entity.getClass().getSimpleName() + "(" + entity.getName() + ")";
				} else if ((unit instanceof SyncableList) || (unit instanceof SyncableGroupList))
				{
					// Children of lists are named by key; this cast assumes such a child is an
					// Element.
					String key = ((Element) entity).getKey();
					leaf = entity.getClass().getSimpleName() + "(" + key + ")";
				} else
				{
					leaf = entity.getClass().getSimpleName() + "";
				}

				if ((unit == null) || (unit instanceof DataCenter))
				{
					sb.insert(0, leaf);
					break;
				}
				// Each step prepends, so the outermost holder comes first and obj last.
				sb.insert(0, "." + leaf);

				entity = unit;
			}

			return sb.toString();
		} else
		{
			return obj.getClass().getSimpleName();
		}
	}
	
	/**
	 * Measures the bytes the array would take when parceled by writing it into a pooled Parcel,
	 * which is recycled afterwards.
	 */
	static int parcelArraySize(Parcelable[] array)
	{
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelableArray(array, 0);
		int size = parcel.dataSize();
		parcel.recycle();
		return size;
	}

	static int parcelSize(Parcelable p)
	{
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(p, 0);
		int size = parcel.dataSize();
		parcel.recycle();
		return size;
	}
	
	/**
	 * Tracing runs only while DataCenter.forceSync is set; failures are printed and swallowed, as
	 * in stopTracing.
	 */
	static void startTracing(String path)
	{
		if (DataCenter.forceSync)
		{
			try
			{
				Debug.startMethodTracing(path);
			} catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
	}
	
	static void stopTracing()
	{
		if (DataCenter.forceSync)
		{
			try
			{
				Debug.stopMethodTracing();
			} catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
	}
	
	/**
	 * Finds this process's name by matching its pid against the running app processes, and falls
	 * back to a fixed text when none matches.
	 */
	static String getProcessName(Context context)
	{
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager)  context.getSystemService(Context.ACTIVITY_SERVICE);
	
		for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses())
		{
			if (p.pid == pid)
				return p.processName;
		}
		return "Unknown Process.";
	}

	/**
	 * Sets the named field of obj (declared in its class or a superclass) and returns the value it
	 * had.
	 */
	/**
	 * Applies a change made in another process to target and gives it to target's listeners: a
	 * custom event as it is, a whole-object change (DELIMITER) by copying into an Element, else the
	 * one property. It is not sent back.
	 */
	static void applySyncData(Syncable target, DataChangeEvent event)
	{
		if (event.isCustom()) {
			event.source = target;
			target.fireDataChanged(event);
			return;
		}
		// Any other non-property event type is dropped without notifying anyone.
		if (event.type != DataChangeEvent.TYPE_PROPERTY_CHANGE) {
			return;
		}
		// Listeners here see the local target as the source, not the sender's object.
		event.source = target;
		if (DataChangeEvent.DELIMITER.equals(event.propertyName)) {
			if (target instanceof Element) {
				((Element) target).copyFrom(event.newValue);
			}
			// After the copy, the event carries the updated target itself as its new value.
			event.newValue = target;
		} else {
			setFieldValue(target, event.propertyName, event.newValue);
		}
		target.fireDataChanged(event);
	}

	/**
	 * Walks from the runtime class upward, so a field declared in a subclass shadows a same-named
	 * one higher up; returns the previous value.
	 */
	static Object setFieldValue(Object obj, String fieldName, Object value)
	{
		for (Class c = obj.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				Object old = f.get(obj);
				f.set(obj, value);
				return old;
			} catch (NoSuchFieldException e)
			{
				// look in the superclass
			} catch (IllegalAccessException e)
			{
				// Access failing even after setAccessible becomes an IllegalStateException; a
				// field missing from every class becomes an IllegalArgumentException below.
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("no field " + fieldName + " in " + obj.getClass().getName());
	}
}
