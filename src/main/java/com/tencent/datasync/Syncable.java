/*
 * Contract for objects kept in sync across processes: a name, a parent link that carries change
 * events upward, hooks for local and synced changes, and listener registration.
 */
package com.tencent.datasync;

import android.os.Parcelable;

import java.io.PrintStream;

/**
* 所有需要在进程间同步的类都需要实现此接口，
* 数据同步机制需要这个接口的实现类提供更多的信息以实现进程间通讯
*/
public interface Syncable extends Parcelable {
	
	public void setName(String name);

	public String getName();
	
	/**
	 * 得到一个对象所属的父对象
	 */
	public Syncable getParent();
	
	/**
	 * 设置子对象的父对象引用
	 */
	public void setParent(Syncable parent);
	
	/**
	 * 当对象的数据发生变化时需要调用此方法，此方法会递归的向上通知父对象也进行数据改变操作，
	 * 同时也会触发监听数据的监听器
	 */
	public void fireDataChanged(DataChangeEvent event);
	
	/**
	 * 单独触发监听数据的监听器
	 */
	public void fireCustomDataChangeEvent(DataChangeEvent event);
	
	/**
	 * 子对象的数据变化事件
	 */
	public void onChildDataChanged(DataChangeEvent event);
	
	/**
	 * 当进程间需要同步数据时由数据中心在同步时来调用此方法，具体数据内容由事件参数指定
	 */
	public void onSyncData(DataChangeEvent event);

	/**
	 * QCallDataCenter uses these two calls to move root listeners from a replaced root object to
	 * its successor.
	 */
	public void addDataChangeListener(DataChangeListener listener);
	
	public void removeDataChangeListener(DataChangeListener listener);
	
	public void print(PrintStream out, int depth);
	
}
