/*
 * Reacts to discussion rename results for the detail fragment. On success it reloads the shown
 * title and shows a success toast; on failure it shows only a failure toast. Failed or conflicting
 * modifications reload the title from the stored discussion name, so the screen falls back to
 * whatever name the data layer holds. Every path reads fragment.rootView, which is set in
 * onViewCreated.
 */
package com.tencent.lightalk.multi;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.CustomToast;

import unnamed.FriendChangeListener;

class DiscussionModifyListener extends FriendChangeListener
{
	final MultiTalkDetailFragment fragment;

	DiscussionModifyListener(MultiTalkDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onModifyDiscussionName(boolean isSuccess, String uin)
	{
		if (isSuccess)
		{
			fragment.refreshTitle(fragment.rootView);
			CustomToast
					.makeToastResource(fragment.getActivity(), 2, R.string.modify_discussion_success,
							0)
					.showToastAndGet(fragment.getToastOffset());
		}
		else
		{
			CustomToast
					.makeToastResource(fragment.getActivity(), 1, R.string.modify_discussion_fail, 0)
					.showToastAndGet(fragment.getToastOffset());
		}
	}

	@Override
	protected void onModifyFailed(String opUin)
	{
		fragment.refreshTitle(fragment.rootView);
	}

	@Override
	protected void onModifyConflict(String opUin, String strDiscussionName)
	{
		fragment.refreshTitle(fragment.rootView);
	}

}
