/*
 * Draw listener held for a BaseChatViewProxy. After the superclass handling, it records an
 * "aio_launch" trace with LaunchReporter each time drawing finishes.
 */
package com.tencent.lightalk;

import com.tencent.lightalk.utils.LaunchReporter;
import com.tencent.widget.XSimpleOnDrawListener;

class AioLaunchDrawListener extends XSimpleOnDrawListener {
	final BaseChatViewProxy owner;

	AioLaunchDrawListener(BaseChatViewProxy owner) {
		this.owner = owner;
	}

	@Override
	public void onDrawFinished() {
		super.onDrawFinished();
		LaunchReporter.trace("aio_launch", null);
	}
}
