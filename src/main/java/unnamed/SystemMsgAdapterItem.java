/*
 * Renders the system tip row (item type 9) for a MessageForNoLtTip. The row has a tip text built
 * from string resources, with a clickable invite part, and top and bottom dividers switched by
 * flags on the message. On first use, bindContent inflates the layout and caches its views in a
 * SystemMsgHolder; on every bind it rebuilds the text and the divider visibility. The session's
 * uinType picks both the text prefix and what a tap on the span does: 10004 leads to the team path
 * and 3000 to the discussion path. The span calls back into inviteTeamMembers or
 * inviteDiscussionMembers, which open the member selector pre-filled with the current members.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.MemberSelectorFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.DiscussionMember;
import com.tencent.lightalk.data.MessageForNoLtTip;
import com.tencent.lightalk.data.TeamMember;
import com.tencent.lightalk.multi.selector.SelectorMemberInfo;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAdapterItem extends BaseChatItem {

	public static final String TAG = SystemBlockTipsItem.class.getSimpleName();
	/**
	 * This field is overwritten on every bindTipText call, so it only reflects the most recently
	 * bound row.
	 */
	private String tipText = "";
	private SpannableString tipSpannable;
	
	public SystemMsgAdapterItem(QCallApplication paramQCallApplication,
			Context paramContext, 
			SessionInfo paramSessionInfo, 
			BaseAdapter paramBaseAdapter,
			ChatFragment chatfragment) {
		super(paramQCallApplication, paramContext, paramSessionInfo, paramBaseAdapter, chatfragment);
	}

	@Override
	public View bindContent(ChatMessage message, BaseItemHolder baseholder, View convertView,
                                ChatBubbleLayout bubbleSkinLayoutt, ItemTouchListener itemCallback) {
		// Both casts assume this item only receives MessageForNoLtTip messages and holders made by
		// createHolder; anything else throws ClassCastException.
		MessageForNoLtTip msg = (MessageForNoLtTip) message;
		SystemMsgHolder holder = (SystemMsgHolder) baseholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.chat_system_msg_item, null);
			// Views are looked up only on the first inflate. A recycled convertView must come with
			// the holder that was filled for it.
			holder.tipView = ((TextView)convertView.findViewById(R.id.system_msg));
			holder.tipView.setMaxWidth(ChatBubbleLayout.textMaxWidth);
			holder.topDividerView = convertView.findViewById(R.id.divider_top);
			holder.bottomDividerView = convertView.findViewById(R.id.divider_bottom);
		}
		// Text and dividers are rebound on every call, including recycled views, so no state
		// carries over from the previous message.
		bindTipText(holder);
		bindDividers(holder, msg);
		return convertView;
	}
	
	public void bindTipText(SystemMsgHolder holder) {
		// Prefix by session type: team member text for 10004, discussion member text for 3000, and
		// empty otherwise. The none_lt_tip, invite_friends and join texts are appended after it.
		if (this.sessionInfo.uinType == 10004)
            this.tipText = this.context.getResources().getString(R.string.team_member);
	    else if (this.sessionInfo.uinType == 3000)
	        this.tipText = this.context.getResources().getString(R.string.discussion_member);
	    else
	        this.tipText = "";
	    this.tipText = this.tipText + this.context.getResources().getString(R.string.none_lt_tip);
	    // i and j bracket the invite_friends text. For example, if prefix plus none_lt_tip is 12
	    // characters long and invite_friends is 6, the span covers indexes 12 to 18.
	    int i = this.tipText.length();
	    this.tipText = (this.tipText + this.context.getResources().getString(R.string.invite_friends));
	    int j = this.tipText.length();
	    this.tipText = (this.tipText + this.context.getResources().getString(R.string.join));
	    // only the "invite friends" part of the text is clickable
	    TipClickableSpan clickableSpan = new TipClickableSpan(this);
	    tipSpannable = new SpannableString(tipText);
	    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
	    tipSpannable.setSpan(clickableSpan, i, j, 17);
        holder.tipView.setText(tipSpannable);
        // Without LinkMovementMethod, taps never reach the span's onClick.
        holder.tipView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Each divider is set to VISIBLE or GONE on every bind, so a recycled row never keeps the
	 * previous message's setting.
	 */
	public void bindDividers(SystemMsgHolder holder, MessageForNoLtTip msg) {
		if (msg.showTopDivider) {
			holder.topDividerView.setVisibility(View.VISIBLE);
		} else {
			holder.topDividerView.setVisibility(View.GONE);
		}
		if (msg.showBottomDivider) {
            holder.bottomDividerView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDividerView.setVisibility(View.GONE);
        }
	}

	@Override
	public BaseItemHolder createHolder() {
		return new SystemMsgHolder();
	}

	@Override
	public void onClick(View paramView) {
	}

	@Override
	public int getItemType(ChatMessage message) {
		return 9;
	}

	@Override
	public void bindMessage(int position, Context context, ChatMessage message) {
	}

	@Override
	public MenuItem[] getSubItems(View paramView) {
		return null;
	}
	
	/**
	 * Assumes messageService is a DiscussChatPie. It is reached only for session type 3000. Every
	 * current member is passed to the selector with score 1.
	 */
	final void inviteDiscussionMembers() {
        Bundle args = new Bundle();
        // Discussions pass the session uin under this key, whereas the team path passes the team's
        // confUin.
        args.putString("team_extend_arguments", this.sessionInfo.uin);
        ArrayList<SelectorMemberInfo> list = new ArrayList<SelectorMemberInfo>();
        for(DiscussionMember member : (List<DiscussionMember>) ((DiscussChatPie) messageService).members) {
            SelectorMemberInfo selecetedMember = new SelectorMemberInfo();
            selecetedMember.name = member.membernickname;
            selecetedMember.uin = member.memberuin;
            selecetedMember.type = member.type;
            // The phone number is normalized before it reaches the selector, as in the team path,
            // and every member gets the same score of 1.
            selecetedMember.phone = SelectorMemberInfo.normalizePhone(member.phone);
            selecetedMember.score = 1.0f;
            list.add(selecetedMember);
        }
        // Mode 5 opens the selector for discussions, and mode 1 for teams; the remaining arguments
        // are null in both paths.
        MemberSelectorFragment.startSelector(this.context, args, 5, null, list, null, null);
    }
	
	/**
	 * Team counterpart of the discussion invite. It assumes messageService is a TeamChatPie and is
	 * reached only for uinType 10004. It maps TeamMember name, uin, type and phoneNumber into
	 * selector entries.
	 */
	final void inviteTeamMembers() {
        Bundle args = new Bundle();
        args.putString("team_extend_arguments", ((TeamChatPie) messageService).team.confUin);
        ArrayList<SelectorMemberInfo> list = new ArrayList<SelectorMemberInfo>();
        for(TeamMember member : (List<TeamMember>) ((TeamChatPie) messageService).members) {
            SelectorMemberInfo selecetedMember = new SelectorMemberInfo();
            selecetedMember.name = member.name;
            selecetedMember.uin = member.uin;
            selecetedMember.type = member.type;
            selecetedMember.phone = SelectorMemberInfo.normalizePhone(member.phoneNumber);
            selecetedMember.score = 1.0f;
            list.add(selecetedMember);
        }
        MemberSelectorFragment.startSelector(this.context, args, 1, null, list, null, null);
    }
	
	/**
	 * These fields are filled only when bindContent inflates a new view.
	 */
	class SystemMsgHolder extends BaseItemHolder {
		private TextView tipView;
	    private View topDividerView;
	    private View bottomDividerView;
    }
}
