/*
 * Wraps the trash-open animation that activateTrash plays on the record view; its onCycleEnd hook
 * does nothing.
 */
package com.tencent.widget.media;

import android.graphics.drawable.AnimationDrawable;

import com.tencent.widget.LoopAnimationDrawable;

class TrashOpenDrawable extends LoopAnimationDrawable {
	final PTTRecordView view;

	TrashOpenDrawable(PTTRecordView view, AnimationDrawable aniDrawable) {
		super(aniDrawable);
		this.view = view;
	}

	@Override
	public void onCycleEnd() {
	}
}
