/*
 * A long press opens a paste menu built on the owner's logo view and keyBoard.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.av.activity.CopyMenuDialog;

class LongClickListener2 implements View.OnLongClickListener {

    final DialFragment owner;

    LongClickListener2(DialFragment owner) {
	this.owner = owner;
    }

    @Override
    public boolean onLongClick(View arg0) {
	CopyMenuDialog.createPasteMenu(owner.getActivity(), owner.logoView,
		owner.keyBoard).show();
	// Returns false, so the long press is not consumed and other handlers may still act on it.
	return false;
    }

}
