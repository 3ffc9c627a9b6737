/*
 * Updates the avatar on visible chat rows when a QCall head result arrives for a uin. Only rows
 * currently attached to the list view are scanned, and each must be a ChatBubbleLayout whose view
 * holder is a ChatItemHolder with a non-tip message from that sender. A failed result, a null uin
 * or a missing list view changes nothing.
 */
package com.tencent.lightalk;

import android.view.View;

import com.tencent.lightalk.app.avatar.HeadCallbackAdapter;
import com.tencent.lightalk.app.message.MessageSeqHelper;
import com.tencent.lightalk.data.ChatMessage;
import com.tencent.lightalk.utils.QCallUtils;
import com.tencent.mobileqq.widget.ChatBubbleLayout;
import com.tencent.qphone.base.util.QLog;

import unnamed.BaseChatItem;
import unnamed.ChatItemViewBuilder;
import unnamed.FaceDrawable;
import unnamed.FaceUtil;

class QCallHeadObserver extends HeadCallbackAdapter
{
  final BaseChatPie chatPresenter;

  QCallHeadObserver(BaseChatPie chatPresenter)
  {
    this.chatPresenter = chatPresenter;
  }

  @Override
  protected void onUrlResult(boolean isSuccess, String uin)
  {
    if (QLog.isColorLevel())
      QLog.d(BaseChatPie.TAG, 2, "onUpdateQCallHead|isSuccess:" + isSuccess + ",uin=" + uin);
    if ((this.chatPresenter.chatPanel.chatListView != null) && (uin != null) && (isSuccess))
      for (int i = 0; i < this.chatPresenter.chatPanel.chatListView.getChildCount(); i++)
      {
        View view = this.chatPresenter.chatPanel.chatListView.getChildAt(i);
        if ((view instanceof ChatBubbleLayout))
        {
          // Views whose holder is not a ChatItemHolder are skipped.
          Object holder = QCallUtils.getViewHolder(view);
          if ((holder instanceof ChatItemViewBuilder.ChatItemHolder))
          {
            ChatMessage chatMessage = ((ChatItemViewBuilder.ChatItemHolder)holder).message;
            if ((uin.equals(chatMessage.senderUin)) && (!MessageSeqHelper.isTipsMsgType(chatMessage.msgType)))
            {
              // Only rows a BaseChatItem builds show a head; it is the sender's QCall head.
              if (this.chatPresenter.chatPanel.chatAdapter.getMessageBuilder(chatMessage) instanceof BaseChatItem)
                ((ChatBubbleLayout)view).setHeaderIcon(FaceDrawable.getDrawable(FaceUtil.TYPE_QCALL, uin));
            }
          }
        }
      }
  }
}
