/*
 * Click span over the invite text. A tap runs the team invite for uinType 10004 or the discussion
 * invite for 3000, and does nothing for other types.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.lightalk.R;

class TipClickableSpan extends ClickableSpan
{

	final SystemMsgAdapterItem item;

	@Override
	public void onClick(View view)
	{
		if(item.sessionInfo.uinType == 10004)
		{
			item.inviteTeamMembers();
			return;
		}
		if(item.sessionInfo.uinType == 3000)
			item.inviteDiscussionMembers();
	}

	TipClickableSpan(SystemMsgAdapterItem item)
	{
		this.item = item;
	}

	@Override
	public void updateDrawState(TextPaint textpaint)
	{
	    // Super is not called, so only the link color is applied and the default underline is not
	    // drawn.
	    textpaint.setColor(item.context.getResources().getColor(R.color.aio_bubble_link));
	}
}
