/*
 * Click handler for the member search header that calls DeleteMemberFragment.showSearchPanel.
 */
package com.tencent.lightalk;

import android.view.View;

class ShowSearchClickListener implements View.OnClickListener {

    final DeleteMemberFragment fragment;

    ShowSearchClickListener(DeleteMemberFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
	fragment.showSearchPanel();
    }

}
