/*
 * Click handler for the contact list's search header that opens a search dialog over
 * ContactLightalkFragment, passing its root layout and title bar to the dialog helper.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.search.SearchHelper;

class SearchHeaderClickListener implements View.OnClickListener{
	final ContactLightalkFragment fragment;
	
    SearchHeaderClickListener(ContactLightalkFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchHelper.createSearchDialog(fragment.getActivity(), fragment.rootLayout, fragment.titleBar, 14, null);
    }
}
