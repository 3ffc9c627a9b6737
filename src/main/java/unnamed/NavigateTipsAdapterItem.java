/*
 * Renders a chat row of item type 6 as a fixed tips layout. The view is inflated once and then
 * reused unchanged. Nothing from the message is bound into it, clicks do nothing, and the row
 * offers no menu entries.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

public class NavigateTipsAdapterItem extends BaseChatItem {

	public static final String TAG = NavigateTipsAdapterItem.class.getSimpleName();
	
	public NavigateTipsAdapterItem(QCallApplication paramQCallApplication,
			Context paramContext, 
			SessionInfo paramSessionInfo, 
			BaseAdapter paramBaseAdapter,
			ChatFragment chatfragment) {
		super(paramQCallApplication, paramContext, paramSessionInfo, paramBaseAdapter, chatfragment);
	}

	@Override
	public View bindContent(ChatMessage message, BaseItemHolder holder, View convertView,
			ChatBubbleLayout bubbleSkinLayoutt, ItemTouchListener itemCallback) {
		if (convertView == null) {
			// Inflated only when the list has no recycled view. A recycled view is returned as is
			// because nothing in it depends on the message.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.chat_navigate_tips_item, null);
		}
		return convertView;
	}

	@Override
	public BaseItemHolder createHolder() {
		return new NavigateTipsHolder();
	}

	@Override
	public void onClick(View paramView) {
		
	}

	@Override
	public int getItemType(ChatMessage message) {
		// The same type id 6 is returned whatever the message is.
		return 6;
	}

	@Override
	public void bindMessage(int position, Context context, ChatMessage message) {
		
	}

	@Override
	public MenuItem[] getSubItems(View paramView) {
		// Returns null rather than an empty array, so callers get no menu entries for this row.
		return null;
	}
	
	/**
	 * Holds no views because nothing in the row is updated per message.
	 */
	class NavigateTipsHolder extends BaseItemHolder {
	    
    }
}
