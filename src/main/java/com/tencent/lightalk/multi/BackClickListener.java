/*
 * Handles the back button of the topic editor: hides the soft keyboard attached to the fragment's
 * edit field first, then closes the fragment without sending the typed topic.
 */
package com.tencent.lightalk.multi;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackClickListener implements View.OnClickListener{
	final ChatRoomTopicFragment fragment;
	BackClickListener(final ChatRoomTopicFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)
				fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.editText.getWindowToken(), 0);
		fragment.finish();
	}
}
