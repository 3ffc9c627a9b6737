/*
 * Touch listener that returns true for every event, so the view's own touch handling never runs
 * for touches it receives.
 */
package com.tencent.lightalk;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final BaseChatViewProxy owner;

	ConsumeTouchListener(BaseChatViewProxy owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view,
			MotionEvent event) {
		return true;
	}
}
