/*
 * Screen for editing a discussion's topic. onViewCreated binds the edit field and counter, fetches
 * the friend handler, and wires the title bar's back and done buttons to BackClickListener and
 * DoneClickListener. onResume then fills the field from the fragment arguments, so the arguments
 * must be set before the fragment resumes. TopicTextWatcher updates the counter and the done
 * button as the user types. DoneClickListener reads discussUin, discussType and discussionManager
 * from the package-private fields here.
 */
package com.tencent.lightalk.multi;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.lightalk.BaseFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.account.AccountNameUtils;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.IphoneTitleBarView;

import unnamed.FriendHandler;

public class ChatRoomTopicFragment extends BaseFragment {
	private static final String TAG = "ChatRoomEditTopic";
	/**
	 * Shown as the limit in the counter; TopicTextWatcher repeats the same limit as the literal
	 * 30.
	 */
	private final int maxLength = 30;
	private String topic;
	String discussUin;
	int discussType;
	ClearableEditText editText;
	TextView countView;
	IphoneTitleBarView titleBar;
	FriendHandler discussionManager;

	public ChatRoomTopicFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_me_detail_name, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		bindViews(view);
		discussionManager = (FriendHandler) QCallApplication.getInstance()
				.getAppController()
				.getHandler(1);

		titleBar = (IphoneTitleBarView) view.findViewById(R.id.me_detail_editor_title_bar);
		titleBar.setCenterTitle(R.string.modify_discussion_topic);
		titleBar.setLeftDrawable(R.drawable.top_back_left_selector);
		titleBar.setLeftButton(R.string.button_back, new BackClickListener(this));
		titleBar.setRightButton(R.string.qcall_me_done, new DoneClickListener(this));
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen resets the field to the topic passed in
		// the arguments and drops unsent edits.
		fillFromArguments();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void fillFromArguments() {
		Bundle arguments = getArguments();
		discussUin = arguments.getString(DiscussionHelper.DISCUSS_UIN_KEY);
		topic = arguments.getString(DiscussionHelper.DISCUSS_TOPIC_KEY);
		discussType = arguments.getInt(DiscussionHelper.DISCUSS_TYPE_KEY);
		// With no discussion uin the field stays empty and only a debug line is logged;
		// DoneClickListener checks the same condition again.
		if (discussUin == null || "".equals(discussUin)) {
			Log.d(TAG, "DiscussUin is empty");
		} else {
			if (topic != null && "".equals(topic)) {

			}
			if (topic == null)
				topic = "";
			editText.setText(topic);
			// The counter uses AccountNameUtils.getDisplayLength, while the selection uses the plain
			// character count.
			countView.setText(AccountNameUtils.getDisplayLength(topic) + "/"
					+ maxLength);
			editText.setSelection(topic.length());
		}
	}

	private void bindViews(View view) {
		editText = (ClearableEditText) view.findViewById(R.id.mde_et);
		editText.setClearButtonVisible(true);
		countView = (TextView) view.findViewById(R.id.mde_tv_count);
		editText.addTextChangedListener(new TopicTextWatcher(this));
	}
}
