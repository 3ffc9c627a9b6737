/*
 * Client runtime that only passes the app on to AppRuntimeForClient.
 */
package com.tencent.lightalk.app;

public class DefaultAppRuntime extends AppRuntimeForClient {

	public DefaultAppRuntime(final QCallApplication app) {
		super(app);
	}

}
