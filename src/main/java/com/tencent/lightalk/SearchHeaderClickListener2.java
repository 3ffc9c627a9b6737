/*
 * On a header tap, opens a search dialog over the fragment's root view and title bar and stores it
 * in searchPopup, so AddFriendCallback can dismiss it later.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.search.SearchHelper;

class SearchHeaderClickListener2 implements View.OnClickListener {
	final QFriendInviteListFragment fragment;
	
	SearchHeaderClickListener2(QFriendInviteListFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(View v) {
        fragment.searchPopup = SearchHelper.createSearchDialog(fragment.getActivity(), fragment.rootView, fragment.titleBar,
                7, null);
    }
}
