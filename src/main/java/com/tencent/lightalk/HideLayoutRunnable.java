/*
 * Runnable that hides the given FrameLayout with GONE and, when the owner has a messageItemView,
 * makes that view visible; a null messageItemView is skipped.
 */
package com.tencent.lightalk;

import android.view.View;
import android.widget.FrameLayout;

class HideLayoutRunnable implements Runnable {
	final BaseChatViewProxy owner;
	final FrameLayout layout;
	HideLayoutRunnable(BaseChatViewProxy owner, FrameLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.setVisibility(View.GONE);
		if (owner.messageItemView != null) {
			owner.messageItemView.setVisibility(View.VISIBLE);
		}
	}
}
