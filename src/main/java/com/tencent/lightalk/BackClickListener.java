/*
 * Hands every click to DeleteMemberFragment.onBackAction; the fragment installs it as the title
 * bar's left button.
 */
package com.tencent.lightalk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DeleteMemberFragment fragment;

    BackClickListener(DeleteMemberFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
	fragment.onBackAction();
    }
}
