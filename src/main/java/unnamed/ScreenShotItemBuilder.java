/*
 * Renders screenshot notices as system-style tip rows: an icon span followed by text naming either
 * the user or the sender, with top and bottom dividers shown according to the message's flags. The
 * constructor builds one ImageSpan, sized to ChatBubbleLayout.tipsIconSize, that every row's text
 * reuses. bindContent inflates the row once, then bindText and bindDividers fill it on each bind.
 * Clicks and the long-press menu do nothing for these rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.data.MessageForScreenShot;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

public class ScreenShotItemBuilder extends BaseChatItem {
	public static final String TAG = ScreenShotItemBuilder.class.getSimpleName();
	private ImageSpan imageSpan;
	/**
	 * The text the icon span is laid over; its last character, a space, stays visible as ordinary
	 * text.
	 */
	private String iconPrefix = "[icon] ";
	private SpannableString tipSpan;
	private String tipText = "";

	public ScreenShotItemBuilder(QCallApplication app, Context serviceContext, SessionInfo si, BaseAdapter bindAdapter, ChatFragment chatFragment) {
		super(app, serviceContext, si, bindAdapter, chatFragment);
		Drawable d = context.getResources().getDrawable(R.drawable.aio_system_screenshot);
		d.setBounds(0, 0, ChatBubbleLayout.tipsIconSize, ChatBubbleLayout.tipsIconSize);
		imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
	}

	@Override
	public View bindContent(ChatMessage msg, BaseItemHolder holder, View convertView, ChatBubbleLayout chatBubbleLayout, ItemTouchListener touchListener) {
		MessageForScreenShot screenshot = (MessageForScreenShot) msg;
		ScreenShotViewHolder ssh = (ScreenShotViewHolder) holder;
		// Only a newly inflated row looks up its views; a recycled one reuses the holder's
		// references.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_system_msg_item, null);
			ssh.tipView = (TextView) convertView.findViewById(R.id.system_msg);
			ssh.tipView.setMaxWidth(ChatBubbleLayout.textMaxWidth);
			ssh.topDivider = convertView.findViewById(R.id.divider_top);
			ssh.bottomDivider = convertView.findViewById(R.id.divider_bottom);
		}
		bindText(ssh,screenshot);
		bindDividers(ssh,screenshot);
		return convertView;
	}

	
	/**
	 * tipText and tipSpan are fields overwritten on each bind. Only the last bound item's text remains
	 * in them.
	 */
	public void bindText(ScreenShotViewHolder ssh,MessageForScreenShot screenshot){
		if (screenshot.isSend()) {
			// Sent messages use a fixed string from the application's resources, while received
			// ones format the sender's display name into another string.
			tipText = iconPrefix + QCallApplication.getInstance().getResources().getString(R.string.screen_shot_tips_you);
		} else {
			String name = ContactUtils.getMessageSenderName(screenshot);
			tipText = iconPrefix + context.getResources().getString(R.string.screen_shot_tips_other, name);
		}
		tipSpan = new SpannableString(tipText);
		// The span runs from 0 to iconPrefix.length() - 1. For "[icon] " that is 0 to 6, so the
		// drawable covers "[icon]" and the trailing space separates it from the text.
		tipSpan.setSpan(imageSpan, 0, iconPrefix.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ssh.tipView.setText(tipSpan);
		
		ssh.tipView.setTextColor(context.getResources().getColor(R.color.screen_shot_color));
	}
	
	public void bindDividers(ScreenShotViewHolder ssh,MessageForScreenShot screenshot){
		// Both dividers are set explicitly every time, so a recycled row does not keep the
		// previous message's visibility.
		if(screenshot.showTopDivider){
			ssh.topDivider.setVisibility(View.VISIBLE);
		}else{
			ssh.topDivider.setVisibility(View.GONE);
		}
		if(screenshot.showBottomDivider){
			ssh.bottomDivider.setVisibility(View.VISIBLE);
		}else{
			ssh.bottomDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public BaseItemHolder createHolder() {
		return new ScreenShotViewHolder();
	}

	class ScreenShotViewHolder extends BaseItemHolder {
		private TextView tipView;

		private View topDivider;

		private View bottomDivider;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public int getItemType(ChatMessage msg) {
		return 11;
	}

	@Override
	public MenuItem[] getSubItems(View v) {
		// No menu items are offered for these rows.
		return null;
	}

	@Override
	public void bindMessage(int menuId, Context context, ChatMessage message) {
	}

}
