/*
 * Opens a member's card when a cell in the member grid is tapped. The member is looked up by the
 * tapped position in the controller's adapter.
 */
package com.tencent.lightalk.multi;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.lightalk.MainActivity;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.card.CardUtils;
import com.tencent.lightalk.data.DiscussionMember;

class MemberItemClickListener implements AdapterView.OnItemClickListener
{
	final MultiTalkDetailFragment fragment;

	MemberItemClickListener(MultiTalkDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DiscussionMember member = fragment.memberManager.getAdapter().getMember(position);
		QCallApplication application = QCallApplication.getInstance();
		// No card opens for the signed-in account itself or for members whose user_type is 1; in
		// those cases the tap is ignored.
		if (!member.memberuin.equals(application.getAccountId())
				&& member.user_type != 1)
		{
			//前往名片界面
			CardUtils.openDiscussionMemberCard((MainActivity) fragment.getActivity(), member);
		}
	}
}
