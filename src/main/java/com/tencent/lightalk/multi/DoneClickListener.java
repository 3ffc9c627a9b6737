/*
 * Handles the done button of the topic editor. A blank trimmed topic shows a toast and keeps the
 * screen open. With a discussion uin present, the trimmed topic is sent through
 * modifyPSTNDiscussion only when discussType is 3001. For any other type the keyboard is hidden
 * and the fragment closes without a request. Without a uin the click only logs.
 */
package com.tencent.lightalk.multi;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.mobileqq.widget.CustomToast;

class DoneClickListener implements View.OnClickListener{
	final ChatRoomTopicFragment fragment;
	DoneClickListener(final ChatRoomTopicFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String topic = fragment.editText.getText().toString().trim();
		if (topic == null || "".equals(topic)) {
			CustomToast.makeToastText(fragment.getActivity(), "The topic can not be empty", Toast.LENGTH_SHORT).showToastAndGet(fragment.getToastOffset());
			return;
		}

		if (fragment.discussUin != null && !"".equals(fragment.discussUin)) {
			if (fragment.discussType == 3001) {
				fragment.discussionManager.modifyPSTNDiscussion(fragment.discussUin, topic);
			}
			InputMethodManager imm = (InputMethodManager)
					fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(fragment.editText.getWindowToken(), 0);
			fragment.finish();

		} else {
			Log.d("ChatRoomEditTopic", "DiscussUin is Empty");
		}
	}
}
