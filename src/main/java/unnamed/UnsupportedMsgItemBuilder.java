/*
 * Renders chat messages that have no dedicated layout as a bubble holding a fixed placeholder
 * text. createHolder supplies the UnsupportedMsgHolder that bindContent casts and fills. The menu
 * from getSubItems offers only delete, which bindMessage carries out, and onClick opens the
 * sender's profile from the head icon.
 */
package unnamed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.app.SessionInfo;
import com.tencent.lightalk.ChatFragment;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.mobileqq.widget.ChatBubbleLayout;

public class UnsupportedMsgItemBuilder extends BaseChatItem
{
  public UnsupportedMsgItemBuilder(QCallApplication paramQQAppInterface, Context paramContext, SessionInfo paramSessionInfo, BaseAdapter paramBaseAdapter, ChatFragment paramChatFragment)
  {
    super(paramQQAppInterface, paramContext, paramSessionInfo, paramBaseAdapter, paramChatFragment);
  }

  @Override
  protected View bindContent(ChatMessage paramChatMessage, BaseItemHolder paramBaseItemHolder, View paramView, ChatBubbleLayout paramChatBubbleLayout, ItemTouchListener paramItemTouchListener)
  {
    // The holder must be an UnsupportedMsgHolder, as createHolder provides; any other holder type
    // throws ClassCastException.
    UnsupportedMsgHolder localUnsupportedMsgHolder = (UnsupportedMsgHolder)paramBaseItemHolder;
    // A view is built only when none is passed in. A passed-in view is reused as is, which relies
    // on its holder's textView having been set by this branch on an earlier bind.
    if (paramView == null)
    {
      TextView localTextView = new TextView(this.context);
      localTextView.setId(R.id.chat_item_usp_msg);
      localTextView.setTextSize(18.0F);
      localTextView.setTextColor(this.context.getResources().getColor(R.color.aio_bubble_text));
      // Mask 1 is Linkify.WEB_URLS, so web addresses in the text become links, made clickable by
      // the movement method set below.
      localTextView.setAutoLinkMask(1);
      localTextView.setLinkTextColor(this.context.getResources().getColor(R.color.aio_bubble_link));
      localTextView.setPadding(0, ChatBubbleLayout.textPaddingTop, 0, ChatBubbleLayout.textPaddingBottom);
      localTextView.setMaxWidth(ChatBubbleLayout.nickNameMaxWidth);
      localTextView.setMovementMethod(LinkMovementMethod.getInstance());
      localTextView.setLineSpacing(5.0F, 1.0F);
      localTextView.setText(this.context.getResources().getString(R.string.aio_unsupported_msg));
      localUnsupportedMsgHolder.textView = localTextView;
      paramView = localTextView;
    }
    // Listeners are set on every bind, including binds of reused views, so the listener from the
    // current bind is the one in effect.
    localUnsupportedMsgHolder.textView.setOnTouchListener(paramItemTouchListener);
    localUnsupportedMsgHolder.textView.setOnLongClickListener(paramItemTouchListener);
    return paramView;
  }

  @Override
  public int getItemType(ChatMessage paramChatMessage)
  {
    // Matches view type 4, which ChatItemBuilderFactory assigns to unsupported messages.
    return 4;
  }

  @Override
  protected BaseItemHolder createHolder()
  {
    return new UnsupportedMsgHolder();
  }

  @Override
  public MenuItem[] getSubItems(View paramView)
  {
    MenuBuilder localMenuBuilder = new MenuBuilder();
    localMenuBuilder.add(R.id.menu_delete, this.context.getString(R.string.menu_delete));
    return localMenuBuilder.build();
  }

  @Override
  public void bindMessage(int paramInt, Context paramContext, ChatMessage paramChatMessage)
  {
    switch (paramInt)
    {
    default:
      return;
    // Only the delete menu id acts; it asks the chat panel to animate removal of the message.
    case R.id.menu_delete:
    }
    this.messageService.chatPanel.animateMessageDelete(paramChatMessage, 1);
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.chat_item_head_icon:
    }
    openProfileCard(paramView);
  }

  public class UnsupportedMsgHolder extends BaseItemHolder
  {
    public TextView textView;

    public UnsupportedMsgHolder()
    {
      super();
    }
  }
}
