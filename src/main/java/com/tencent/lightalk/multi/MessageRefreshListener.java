/*
 * Keeps the detail fragment's call history in step with message events. Refresh results for this
 * discussion are filtered down to video messages and handed to the history adapter. Sends to this
 * discussion trigger a reload. This forms a loop: loadMessages requests a refresh, and its result
 * comes back here in onRefreshMessages.
 */
package com.tencent.lightalk.multi;

import android.text.TextUtils;

import com.tencent.lightalk.app.message.MessageEventAdapter;
import com.tencent.lightalk.app.message.MessageFacade;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForVideo;

import java.util.ArrayList;

class MessageRefreshListener extends MessageEventAdapter
{
	final MultiTalkDetailFragment fragment;

	MessageRefreshListener(MultiTalkDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected void onRefreshMessages(MessageFacade.RefreshMessageContext context, ArrayList list)
	{
		// Refreshes for other discussions are ignored: both uin type and uin must
		// match.
		if (context != null && list != null && context.uinType == fragment.discussType
				&& context.uin != null && context.uin.equals(fragment.discussUin))
		{
			ArrayList<ChatMessage> videoMessages = new ArrayList<ChatMessage>();
			for (ChatMessage m : (ArrayList<ChatMessage>) list)
			{
				if (m instanceof MessageForVideo)
				{
					// Inserting at index 0 reverses the order, so the last video message in the
					// refreshed list becomes element 0. For example, [v1, text, v2] becomes [v2,
					// v1].
					videoMessages.add(0, m);
				}
			}
			if (fragment.historyAdapter != null)
			{
				fragment.historyAdapter.setMessages(videoMessages);
			}
			boolean hasHistory = false;
			// An empty filtered list hides the history list and shows the no-history placeholder.
			if (fragment.historyAdapter != null && videoMessages != null && !videoMessages.isEmpty())
			{
				hasHistory = true;
			}
			fragment.setHistoryVisible(hasHistory);
			// Only for type 3001 does element 0 switch the call button between join and start;
			// other types keep the button as it is.
			if (hasHistory && fragment.discussType == 3001)
			{
				MessageForVideo msg = (MessageForVideo) videoMessages.get(0);
				fragment.updateCallButton(msg);
			}
		}
	}

	@Override
	protected void onMessageSent(int nSessionType, final String strIdentifier,
	                             boolean bSuccess, int nReultCode, String msgId, long msgTime)
	{
		// Both the session type and the identifier must match this discussion before the history
		// is reloaded.
		if (nSessionType == fragment.discussType)
		{
			if (!TextUtils.isEmpty(strIdentifier) && strIdentifier.equals(fragment.discussUin))
			{
				fragment.loadMessages(fragment.rootView);
			}
		}
	}
}
