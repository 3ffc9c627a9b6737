/*
 * Base for typed config containers that sync as keyed elements and serialize to streams and
 * parcels. Each instance has a type byte, which also serves as its key, and a list of items whose
 * reads and writes go through lock. addItem skips an item equal to one already held, so the list
 * behaves as a set under the subclass's equals.
 */
package com.tencent.lightalk.config.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableData;
import com.tencent.lightalk.data.StreamSerializable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 共用配置基类
 * 
 */

public abstract class BaseConf extends SyncableData implements Element,
		StreamSerializable {

	public static final byte TYPE_DEFAULT = 0;
	public static final byte TYPE_TIMED = 0x01;
	public static final byte TYPE_FIXED = 0x02;

	// 配置类型，-1 为无效值
	public byte type = -1;
	/**
	 * Guards items in size, copyItems, clearItems, removeItem and addItem.
	 */
	protected final Object lock = new Object();
	protected List items = new ArrayList();

	public BaseConf(byte cType) {
		type = cType;
	}

	/**
	 * Reads the type and then the item list, the same order in which writeToParcel writes them.
	 */
	public BaseConf(Parcel in, Parcelable.Creator creator) {
		type = in.readByte();
		in.readTypedList(items, creator);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(type);
		dest.writeTypedList(items);
	}

	@Override
	public void copyFrom(Object obj) {
		if (obj instanceof BaseConf) {
			BaseConf conf = (BaseConf) obj;
			this.type = conf.type;
			// Takes the other object's list itself, so both objects then share one list and its
			// contents.
			this.items = conf.items;
		}
	}

	@Override
	public String getKey() {
		// The type as decimal text; for example, TYPE_TIMED gives "1".
		return "" + type;
	}

	/**
	 * 获取配置项数量
	 */
	public final int size() {
		int result = 0;
		synchronized (lock) {
			result = items.size();
		}
		return result;
	}

	/**
	 * 获取此类型配置项副本
	 */
	public List copyItems() {
		// Snapshot taken under the lock; it is a new list, but it refers to the same item objects.
		List copyList = new ArrayList(3);
		synchronized (lock) {
			copyList.addAll(items);
		}
		return copyList;
	}

	public void clearItems() {
		synchronized (lock) {
			items.clear();
		}
	}

	public void removeItem(Parcelable data) {
		if (data == null) {
			return;
		}
		synchronized (lock) {
			items.remove(data);
		}
	}

	public void addItem(Parcelable data) {
		if (data == null) {
			return;
		}
		synchronized (lock) {
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				Parcelable p = (Parcelable) iter.next();
				if (p.equals(data)) {
					return;
				}
			}
			items.add(data);
		}
	}

	public boolean isExpired() {
		return false;
	}

	/**
	 * 清理配置数据
	 */
	public abstract void clearUp();
}
