/*
 * Wraps the trash-closing animation that deactivateTrash plays. Its onCycleEnd hook puts back the
 * idle trash icon and clears the circle background that activateTrash set.
 */
package com.tencent.widget.media;

import android.graphics.drawable.AnimationDrawable;

import com.tencent.lightalk.R;
import com.tencent.widget.LoopAnimationDrawable;

class TrashCloseDrawable extends LoopAnimationDrawable {
	final PTTRecordView view;

	TrashCloseDrawable(PTTRecordView view, AnimationDrawable aniDrawable) {
		super(aniDrawable);
		this.view = view;
	}

	@Override
	public void onCycleEnd() {
		view.trashImage.setBackgroundResource(R.drawable.ptt_delete_nor);
		view.trashLayout.setBackgroundResource(R.color.transparent);
	}
}
