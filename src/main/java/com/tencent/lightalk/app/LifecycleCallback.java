/*
 * Two-step hook, prepare then release, for objects with a managed lifetime.
 */
package com.tencent.lightalk.app;

public abstract interface LifecycleCallback {

	public abstract void prepare();

	public abstract void release();

}
