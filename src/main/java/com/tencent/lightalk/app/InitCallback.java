/*
 * Single-method hook that createService returns and initAppRuntime runs through execute.
 */
package com.tencent.lightalk.app;

public abstract interface InitCallback {
	public abstract void execute();
}
