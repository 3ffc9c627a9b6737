/*
 * Contract for list items: a key unique within its collection, and copying state from data.
 */
package com.tencent.datasync;

import android.os.Parcelable;

/**
* 所有可以作为SyncableList的泛型参数的数据类必须实现的接口，
* 实现此接口是SyncableList能够真正同步泛型参数对象的前提
*/
public interface Element extends Parcelable {

	/**
	 * 以元素对象作为返回值，返回代表该对象的key，此值在集合里面不允许重复
	 */
	public String getKey();

	public void copyFrom(Object data);
	
}
