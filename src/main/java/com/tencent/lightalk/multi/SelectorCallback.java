/*
 * Handles the balance-account choice dialog shown before a group call. onOk creates the call from
 * the discussion with mode 2 and no team, onCancel uses mode 3 with the team id the dialog passes,
 * and onMore does nothing.
 */
package com.tencent.lightalk.multi;

import com.tencent.av.VideoUtils;
import com.tencent.lightalk.CallTipsDialog;

class SelectorCallback implements CallTipsDialog.CallTipsListener
{
	final MultiTalkDetailFragment fragment;

	SelectorCallback(MultiTalkDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onMore()
	{
		return;

	}

	@Override
	public void onOk()
	{
		//个人分配
		VideoUtils.createMultiChatFromDiscussion(fragment.getActivity(), fragment.discussUin, 0,
				2, 0L);
	}

	@Override
	public void onCancel(long teamId)
	{
		//团队分配
		VideoUtils.createMultiChatFromDiscussion(fragment.getActivity(), fragment.discussUin, 0,
				3, teamId);
	}
}
