/*
 * Invoked on the UI thread once fetched share info is stored.
 */
package com.tencent.lightalk.web;

public interface ShareCallback {
	public void onShare();
}
